/*
 * Declares an ARouter provider that returns a BaseFragment for a given name and preloads using a
 * Context.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.quavafen.stepaward.base.fragment.BaseFragment

/**
 * 类描述: Fragment 跳转通信
 */
interface FragmentProvider : IProvider {
    fun getFragment(name: String): BaseFragment
    fun preload(context: Context)
}

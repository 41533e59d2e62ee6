/*
 * Declares an ARouter provider that shows a dialog with an action callback and accepts Boolean
 * selection-change listeners.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface AgreementProvider : IProvider {
    /**
     * 显示弹窗
     */
    fun showDialog(context: Context, action: Function0<Unit>)

    /**
     * 选中改变监听
     */
    fun addListener(callback: Function1<in Boolean, Unit>)
}

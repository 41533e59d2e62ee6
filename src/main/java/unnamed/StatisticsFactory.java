/*
 * Each createSession call returns a new EventUploadFilter built with a null argument.
 */
package unnamed;


import com.xm.ark.statistics.support.UploadInterceptor;

/**
 * 统计工厂
 */
public class StatisticsFactory {

    /**
     * 创建上传拦截器
     */
    public UploadInterceptor createSession() {
        return new EventUploadFilter(null);
    }

}

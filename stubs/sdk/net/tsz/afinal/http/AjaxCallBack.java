/*
 * Stand-in for the afinal library's HTTP callback: the callbacks of FinalHttp.download, all
 * called on the main thread. The app overrides the ones it needs; these do nothing.
 */
package net.tsz.afinal.http;

/**
 * 下载回调
 */
public class AjaxCallBack {

    /** 开始下载 */
    public void onStart() {
    }

    /**
     * 下载中
     * 
     * @param count 总字节数（Content-Length），未知时为 -1
     * @param current 已下载字节数
     */
    public void onLoading(long count, long current) {
    }

    /** 下载完成，t 为保存的 File */
    public void onSuccess(Object t) {
    }

    /**
     * 下载失败
     * 
     * @param errorNo HTTP 状态码，网络错误时为 0
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}

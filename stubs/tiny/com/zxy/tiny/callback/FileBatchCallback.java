// Stand-in for the Tiny image compression library (com.zxy.tiny): FileBatchCallback, the result of
// a batch compression to files.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    /**
     * 主线程回调。成功时 outfile 为压缩后的文件路径，顺序与输入相同；失败时 isSuccess 为 false，t 为原因。
     */
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}

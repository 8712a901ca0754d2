/*
 * The result of a file upload, listing the ids of the files that were stored.
 */
package com.jalnotor.doctor.bean.mine;

import java.util.List;

/**
 * 上传文件的结果
 */
public class FilesBean {
    private List<SuccessFilesBean> successFiles;

    public List<SuccessFilesBean> getSuccessFiles() {
        return successFiles;
    }

    /**
     * One stored file. Only its id is kept, as text.
     */
    public static class SuccessFilesBean {
        private String fileId;

        public String getFileId() {
            return fileId;
        }
    }
}

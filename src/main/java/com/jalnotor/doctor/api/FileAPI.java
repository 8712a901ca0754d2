/*
 * Retrofit multipart uploads of one or many images to FileAPI/upload, each returning a FilesBean.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.mine.FilesBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface FileAPI {
    /**
     * The part name carries a quoted filename, so the Content-Disposition header names the part
     * files with filename image.png.
     */
    @Multipart
    @POST("FileAPI/upload") // 单件图片上传
    Observable<Root<FilesBean>> upload(@Query("token") String token,
                                       @Part("files\"; filename=\"image.png\"")
                                               RequestBody file);

    /**
     * Each map key becomes a part name and each RequestBody becomes that part's content.
     */
    @Multipart
    @POST("FileAPI/upload") // 多张图片上传
    Observable<Root<FilesBean>> uploadImages(@Query("token") String token,
                                             @PartMap Map<String, RequestBody> param);
}

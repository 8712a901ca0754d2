/*
 * Mutable holder for a video's ID, title, size, duration and file path.
 */
package com.jalnotor.doctor.huanxin.domain;

public class VideoEntity {

    public int ID;
    public String title;
    public int size;
    public int duration;
    public String filePath;

}

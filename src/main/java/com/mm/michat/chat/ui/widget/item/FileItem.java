/*
 * Holds one media file's path, name, size and date as strings, with an optional Image or Video
 * type. Size and date are parsed as long numbers when used, so both must hold decimal digits or
 * Long.valueOf throws NumberFormatException. compareTo casts its argument to FileItem and orders
 * items by date.
 */
package com.mm.michat.chat.ui.widget.item;

import android.support.annotation.NonNull;

import java.text.NumberFormat;

public class FileItem implements Comparable{

    public enum Type{
        Image(0),
        Video(1);

        private final int code;

        Type(int code) {
            this.code = code;
        }


        public int getCode() {
            return code;
        }
    }
    /**
     * Sorting a list of these with compareTo puts larger date values first, since compareByDate
     * subtracts this item's date from the other item's date.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        FileItem fileItem = (FileItem) o;
        return compareByDate(fileItem);

    }

    private String mFilePath;
    private String fileName;
    private String fileSize;
    private String fileDate;
    private Type type;


    public FileItem(@NonNull String filePath, String mFileName, String fileSize, String fileDate) {
        this.mFilePath = filePath;
        this.fileName = mFileName;
        this.fileSize = fileSize;
        this.fileDate = fileDate;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String mFileName) {
        this.fileName = mFileName;
    }

    /**
     * 文件大小单位自适应
     */
    public String getFormattedSize() {
        // Picks the unit by thresholds of 1048576 and 1024 bytes: 3145728 gives "3M", 2048 gives
        // "2K" and 500 gives "500B". At most two fraction digits are shown, in the default
        // locale's number format.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        long bytes = Long.valueOf(fileSize);
        String fileSizeString = "";
        if (bytes > 1048576) {
            fileSizeString = numberFormat.format(bytes / 1048576.0) + "M";
        } else if (bytes > 1024) {
            fileSizeString = numberFormat.format(bytes / 1024) + "K";
        } else {
            fileSizeString = numberFormat.format(bytes) + "B";
        }
        return fileSizeString;
    }

    public long getSizeBytes() {
        return Long.valueOf(fileSize);
    }

    public String getDate() {
        return fileDate;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int compareByDate(@NonNull FileItem fileItem){
        // Example: if this date is 100 and the other date is 250, diff is 150 and the result is 1,
        // so this item sorts after the other.
        long diff = Long.valueOf(fileItem.getDate()) - Long.valueOf(this.fileDate);
        // reduce to the sign so large date differences do not overflow int
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

}

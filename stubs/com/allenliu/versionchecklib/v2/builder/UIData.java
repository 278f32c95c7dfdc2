package com.allenliu.versionchecklib.v2.builder;

/**
 * Stand-in for AllenVersionChecker's UIData (the library is not served): the title, content and
 * download url of an update.
 */
public class UIData {
    private String title;
    private String downloadUrl;
    private String content;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public String getTitle() {
        return title;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }
}

/*
 * Request kinds, each carrying a display label; the three constants declared without one keep the
 * field's default.
 */
package com.allanix.databee.html;

public enum RequestType {
    NEWS("数螺文章"),
    POST("知了"),
    BOOK("书籍信息"),
    BOOKLIST("推荐书单"),
    JOB("工作信息"),
    JOBLIST("工作信息"),
    TRANSLATE("译文项目"),

    LOVELIST("我喜欢的"),
    READLIST("阅读记录"),
    MYPOSTLIST("我发表的"),
    MYCOMMENTLIST("我评论的"),
    TRANSLATELIST("译稿列表"),
    TRANSLATEDETAIL("进度信息"),
    SUBMITPOST,
    UPDATEAVATAR,
    SENDRESETPWDEMAIL;

    /**
     * This runs before either constructor body, so a passed label overwrites it.
     */
    private String label = "Brightwave";

    RequestType() {
    }

    RequestType(String label){
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

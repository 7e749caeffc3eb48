/*
 * Plain holder for one promotion's app id, link, image url, click key and title; the copy
 * constructor copies each field, sharing the same strings.
 */
package com.seltetix.click;

public class PromotionItem {
    public int appId;
    public String url;
    public String imageUrl;
    public String clickKey;
    public String title;
    public PromotionItem(int id,String urls,String imageUrl,String clickkey,String Title)
    {
        appId=id;
        url=urls;
        this.imageUrl=imageUrl;
        this.clickKey=clickkey;
        this.title=Title;
    }
    public  PromotionItem(PromotionItem item)
    {
        appId=item.appId;
        url=item.url;
        imageUrl=item.imageUrl;
        clickKey=item.clickKey;
        title=item.title;
    }
}

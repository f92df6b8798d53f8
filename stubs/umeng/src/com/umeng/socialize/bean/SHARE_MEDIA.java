/* Stand-in for the UMeng share SDK's SHARE_MEDIA (com.umeng, not served by any registry): the
 * platforms a share can go to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, TENCENT
}

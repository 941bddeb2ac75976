/*
 * Callbacks for the envelop dialog's two buttons; onTalk receives the client id given to the
 * dialog.
 */
package com.dorratec.recommend;

public interface EnvelopActionListener {

    //浏览完点击聊天
    void onTalk(int clientId);

    //浏览完点击忽略
    void onIgnore();
}

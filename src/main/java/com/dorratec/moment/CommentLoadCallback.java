package com.dorratec.moment;

/**
 * 评论加载完成监听
 */
public interface CommentLoadCallback
{
    
    /**
     * 评论加载完成
     */
    void onDone();
    
}

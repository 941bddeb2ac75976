package com.dorratec.gift;

/**
 * 点击了礼物榜总榜
 *
 */
public class GiftListClickEvent {

}

package com.dorratec.sign;

/**
 * 空占位类
 */
class PlaceholderHolder
{
}

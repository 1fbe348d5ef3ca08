package com.elnenia.currency;

/**
 * Declares no members, so it holds no mipmap resource ids.
 */
public final class R$mipmap {
}

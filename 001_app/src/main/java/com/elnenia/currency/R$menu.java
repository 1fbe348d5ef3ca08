package com.elnenia.currency;

/**
 * Declares no members, so it holds no menu resource ids.
 */
public final class R$menu {
}

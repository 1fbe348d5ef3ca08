package com.elnenia.currency;

/**
 * Declares no members, so it holds no layout resource ids.
 */
public final class R$layout {
}

package com.elnenia.currency;

/**
 * Declares no members, so it holds no dimension resource ids.
 */
public final class R$dimen {
}

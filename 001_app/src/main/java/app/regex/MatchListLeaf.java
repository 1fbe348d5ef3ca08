/*
 * Empty abstract class at the bottom of the MatchListCore chain.
 */
package app.regex;

public abstract class MatchListLeaf extends MatchListLower {
}

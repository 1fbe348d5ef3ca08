/*
 * Empty abstract step from MatchListRoot that MatchListMid extends.
 */
package app.regex;

public abstract class MatchListBase extends MatchListRoot {
}

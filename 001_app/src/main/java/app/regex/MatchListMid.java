/*
 * Empty abstract class extending MatchListBase that adds no members.
 */
package app.regex;

public abstract class MatchListMid extends MatchListBase {
}

/*
 * Empty abstract step from MatchListCore that MatchListLeaf extends.
 */
package app.regex;

public abstract class MatchListLower extends MatchListCore {
}

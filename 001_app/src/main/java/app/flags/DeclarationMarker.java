package app.flags;

/**
 * Adds no members; only tags a type as a Declaration.
 */
public interface DeclarationMarker extends Declaration {
}

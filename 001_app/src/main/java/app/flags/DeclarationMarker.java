/*
 * Marker interface: a Kotlin callable with no members of its own.
 */
package app.flags;

import kotlin.reflect.KCallable;

public interface DeclarationMarker extends KCallable {
}

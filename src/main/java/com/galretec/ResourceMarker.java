/*
 * Empty final class that declares no fields, methods or constructors of its own.
 */
package com.galretec;

public final class ResourceMarker {
}

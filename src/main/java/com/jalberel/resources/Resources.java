/*
 * Declares no fields or methods of its own; the resource ids are in LayoutIds, StringIds and
 * ViewIds.
 */
package com.jalberel.resources;

public final class Resources {

}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pelterel.applock.lockapps.settings;

class Placeholder {
}

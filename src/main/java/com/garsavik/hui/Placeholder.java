/*
 * Empty final class that declares no members.
 */
package com.garsavik.hui;

public final class Placeholder {

}

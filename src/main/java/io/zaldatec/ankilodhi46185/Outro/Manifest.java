/*
 * Exposes one permission name as a string constant inside a nested permission class.
 */
package io.zaldatec.ankilodhi46185.Outro;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="io.zaldatec.sampleuser.Outro.permission.C2D_MESSAGE";
  }
}

/*
 * Stand-in for the old support library's Fragment, which no registry here serves. Nothing in the app
 * extends or uses it: ARouter's annotation processor (1.5.2) only asks that the type exist while it
 * sorts the @Route targets into activities, services and fragments.
 */
package android.support.v4.app;

public class Fragment {
}

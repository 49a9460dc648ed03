/*
 * Stand-in for the data binding runtime (androidx.databinding), which no reachable registry serves:
 * the base class of the app's bindings.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}

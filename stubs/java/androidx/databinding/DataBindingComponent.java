// Stand-in for the androidx data-binding runtime's DataBindingComponent (not served by any registry reached here):
// what a binding hands its binding adapters; no adapter here needs one.
package androidx.databinding;

public interface DataBindingComponent {
}

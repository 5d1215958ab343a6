package androidx.databinding;

// Written by Android's data-binding compiler in an app build; the app's binding adapters are all static,
// so it declares no getters.
public interface DataBindingComponent {
}

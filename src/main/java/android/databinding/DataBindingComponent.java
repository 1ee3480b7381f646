package android.databinding;

import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;

/**
 * Gives the bindings the instance of each class whose binding adapters are not static.
 */
public interface DataBindingComponent {
    /**
     * Bound views call the adapters on whatever instance this returns.
     */
    FragmentBindingAdapters getFragmentBindingAdapters();
}

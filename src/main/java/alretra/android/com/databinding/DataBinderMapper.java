/*
 * Maps a layout resource id to the binding class made for that layout, by calling the class's
 * static bind with the view and the binding component. Twelve layouts are covered. Any other id
 * gives null, so a bound layout with no case here gets no binding from this method.
 */
package alretra.android.com.databinding;

import android.view.View;

import alretra.android.com.R;

/**
 * The app's table of bound layouts: which binding belongs to which layout.
 */
public class DataBinderMapper {

    /**
     * The case labels are the R.layout constants, so each case returns exactly one binding class's
     * bind result, and the result is returned without further checks.
     */
    public static android.a.g getDataBinder(android.a.d bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_about_us:
                return AboutUsBinding.bind(view, bindingComponent);
            case R.layout.city_list_item:
                return CityListItemBinding.bind(view, bindingComponent);
            case R.layout.dialog_city_list:
                return DialogCityListBinding.bind(view, bindingComponent);
            case R.layout.dialog_train_live_status:
                return DialogTrainLiveStatusBinding.bind(view, bindingComponent);
            case R.layout.dialog_train_pnr:
                return DialogTrainPnrBinding.bind(view, bindingComponent);
            case R.layout.fragment_main_category:
                return FragmentMainCategoryBinding.bind(view, bindingComponent);
            case R.layout.fragment_transpotation:
                return FragmentTranspotationBinding.bind(view, bindingComponent);
            case R.layout.fragment_user_locations:
                return FragmentUserLocationsBinding.bind(view, bindingComponent);
            case R.layout.full_screen:
                return FullScreenBinding.bind(view, bindingComponent);
            case R.layout.activity_splash_screen:
                return SplashScreenBinding.bind(view, bindingComponent);
            case R.layout.train_list_item:
                return TrainListItemBinding.bind(view, bindingComponent);
            case R.layout.train_live_status_item:
                return TrainLiveStatusItemBinding.bind(view, bindingComponent);
            default:
                return null;
        }
    }
}

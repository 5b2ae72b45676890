/*
 * Static pass-through helpers that each take an Android view or Material component (or a
 * constructor argument) and forward the call unchanged to one framework method, returning its
 * result where there is one. No fields are kept and no method depends on another, so they can be
 * called in any order. The target object is always the first parameter.
 */
package com.calvevia.sdk.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.loader.ResourcesLoader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.file.FileSystemException;

public final class DeviceInfoApiHelper {

    /**
     * Creates a new, empty ResourcesLoader with no providers attached; each call returns a fresh
     * instance.
     */
    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }

    /**
     * Returns the drawable set as the app bar's foreground, which View defines as null when none
     * is set.
     */
    public static Drawable getForeground(AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    /**
     * Reads the insets last dispatched to the snackbar layout's window root; View returns null
     * here while the layout is not attached to a window.
     */
    public static WindowInsets getRootWindowInsets(BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static AutofillId getAutofillId(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * Builds a FileSystemException that names the given file as its path and carries no other file
     * or reason; nothing is thrown.
     */
    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static void placeholder() {
    }

    /**
     * Forwards all six styling arguments in the same order to ViewPager2, which records the
     * resolved attribute data for view inspection.
     */
    public static void saveAttributeDataForStyleable(ViewPager2 viewPager2,
                                                     Context context,
                                                     int[] attrs,
                                                     AttributeSet attributeSet,
                                                     TypedArray array,
                                                     int defStyleAttr,
                                                     int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, attrs, attributeSet, array, defStyleAttr, defStyleRes);
    }

    /**
     * Marks or unmarks the app bar as a keyboard navigation cluster, a group that keyboard focus
     * can jump between as a unit.
     */
    public static void setKeyboardNavigationCluster(AppBarLayout appBarLayout,
                                                    boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    /**
     * The color is a packed ARGB int applied to the ambient part of the outline shadow;
     * setOutlineSpotShadowColor below sets the spot part separately.
     */
    public static void setOutlineAmbientShadowColor(BottomAppBar bottomAppBar,
                                                    int color) {
        bottomAppBar.setOutlineAmbientShadowColor(color);
    }

    public static void setDefaultFocusHighlightEnabled(NavigationBarItemView navigationBarItemView,
                                                       boolean defaultFocusHighlightEnabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(defaultFocusHighlightEnabled);
    }

    /**
     * Per-side offsets in pixels that enlarge the area around the search bar which accepts stylus
     * handwriting.
     */
    public static void setHandwritingBoundsOffsets(SearchBar searchBar,
                                                   float left, float top, float right, float bottom) {
        searchBar.setHandwritingBoundsOffsets(left, top, right, bottom);
    }

    /**
     * The runnable is invoked when handwriting starts over the search bar, so another view can
     * take the input.
     */
    public static void setHandwritingDelegatorCallback(SearchBar searchBar,
                                                       Runnable handwritingDelegatorCallback) {
        searchBar.setHandwritingDelegatorCallback(handwritingDelegatorCallback);
    }

    /**
     * Lets the text input layout fill the autofill structure for its own view, with flags passed
     * through as given.
     */
    public static void onProvideAutofillStructure(TextInputLayout textInputLayout,
                                                  ViewStructure structure,
                                                  int flags) {
        textInputLayout.onProvideAutofillStructure(structure, flags);
    }

    public static void anotherPlaceholder() {
    }

    public static void setOutlineSpotShadowColor(BottomAppBar bottomAppBar,
                                                 int color) {
        bottomAppBar.setOutlineSpotShadowColor(color);
    }

    /**
     * Same as onProvideAutofillStructure above, but fills the virtual child structure instead.
     */
    public static void onProvideAutofillVirtualStructure(TextInputLayout textInputLayout,
                                                         ViewStructure structure,
                                                         int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(structure, flags);
    }
}

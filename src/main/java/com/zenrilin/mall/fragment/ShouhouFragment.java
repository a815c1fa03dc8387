/*
 * Fragment that only passes onCreate through to the support Fragment base class and defines no
 * view.
 */
package com.zenrilin.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class ShouhouFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

}

package com.zenrilin.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Shows no view, so the base onCreateView applies.
 */
public class ChuliFragment extends Fragment {

    /**
     * Only defers to the base onCreate and supplies no view of its own.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}

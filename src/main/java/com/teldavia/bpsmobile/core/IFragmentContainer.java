package com.teldavia.bpsmobile.core;

import android.os.Bundle;

/**
 * @description: IFragmentContainer
 *              an interface that should be implemented by FragmentContainerBaseActivity.
 */
public interface IFragmentContainer {

	<T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass);

	<T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass, Bundle args);

	<T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass, Bundle args, boolean isUpdate);

	<T extends BaseFragment> void changeContentFragment(Class<T> fragmentClass, Bundle args, boolean isUpdate, boolean getString, boolean getStringName);
}

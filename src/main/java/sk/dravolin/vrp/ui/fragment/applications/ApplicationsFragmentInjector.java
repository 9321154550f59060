/*
 * Assigns the shared ClientInitViewModel to a fragment's initRepository field; this must run
 * before the fragment reads that field.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

public final class ApplicationsFragmentInjector {
	public static void injectService(ApplicationNewFragment fragment, ClientInitViewModel repository) {
		fragment.initRepository = repository;
	}

	public static void injectService(ApplicationDetailFragment fragment, ClientInitViewModel repository) {
		fragment.initRepository = repository;
	}
}

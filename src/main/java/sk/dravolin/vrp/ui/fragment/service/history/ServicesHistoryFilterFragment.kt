/*
 * Shows the service history filter as a full-screen page. It drives the same activity-scoped
 * CViewModelServicesHistory that ServicesHistoryFragment uses, so filter changes reach the list
 * through that shared view model. Listeners on the filter view are attached in onResume and
 * detached in onPause, so they are only active while the page is in front.
 */
package sk.dravolin.vrp.ui.fragment.service.history

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sk.dravolin.vrp.adapters.BasePermissionFragment
import sk.dravolin.vrp.ui.customview.closurefilter.ServiceHistoryFilterView
import sk.dravolin.vrp.util.AppUtils

class ServicesHistoryFilterFragment : BasePermissionFragment() {

    companion object {
        /**
         * The service code is stored in the arguments only when it is non-null; with null the
         * fragment gets no arguments at all and serviceCode stays null.
         */
        fun create(serviceCode: String?): ServicesHistoryFilterFragment {
            val fragment = ServicesHistoryFilterFragment()
            if (serviceCode != null) {
                val args = Bundle()
                args.putString("key.service_code", serviceCode)
                fragment.arguments = args
            }
            return fragment
        }
    }
    private lateinit var viewModel: CViewModelServicesHistory
    private lateinit var filterView: ServiceHistoryFilterView
    private var serviceCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The value is read with getSerializable although it was written with putString; a
            // String is Serializable, so the same value comes back.
            serviceCode = it.getSerializable("key.service_code") as String
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is scoped to the activity rather than to this fragment, so criteria
        // edited here live in the instance the history list also reads.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(CViewModelServicesHistory::class.java)
        filterView = ServiceHistoryFilterView(
                requireContext(),
                viewModel,
                serviceCode,
                orientationManager.getOrientation(context)
        )
        filterView.setFullScreen(true)
        return filterView.getContent()
    }

    override fun onPause() {
        super.onPause()
        filterView.removeListeners()
    }

    override fun onResume() {
        super.onResume()
        filterView.addListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            activityCallback?.navigateBack()
        }
    }
}

// Stand-in for the Rong IMKit's DispatchResultFragment: the URI fragment conversation screens extend.
package io.rong.imkit.fragment;

public abstract class DispatchResultFragment extends UriFragment {
}

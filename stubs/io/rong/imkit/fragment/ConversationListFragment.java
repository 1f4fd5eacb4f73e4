// A stand-in for the IM cloud service's conversation list (io.rong.imkit.fragment.ConversationListFragment),
// which is not served on Maven Central: a plain list (android.R.id.list) of the titles of the chats that the
// RongIM stand-in holds for the connected user; a tap opens that chat again.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

	private ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ListView(getActivity());
		list.setId(android.R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] c = RongIM.getInstance().getConversationList().get(position);
				RongIM.getInstance().startConversation(getActivity(), c[0], c[1], c[2]);
			}
		});
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		List<String> titles = new ArrayList<String>();
		for (String[] c : RongIM.getInstance().getConversationList()) {
			titles.add(c[2]);
		}
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}
}

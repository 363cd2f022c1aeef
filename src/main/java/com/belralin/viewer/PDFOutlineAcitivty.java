/*
 * Shows the PDF outline as a flat list in which each row carries its depth. Expanding an entry
 * inserts its children right after it; collapsing removes the deeper rows that follow it. The list
 * comes in as the "ListFromView" extra and goes back in the result beside the page number, so
 * expansion state survives between visits. Top-level entries and children come from the static
 * idocviewer, which must be set before the activity starts.
 */
package com.belralin.viewer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.R;

import java.util.ArrayList;

/**
 * The PDF outline as a tree. Tapping an entry goes to its page; the context menu goes, expands
 * the entry (children come from the engine) or collapses it. The shown list goes back to the
 * viewer with the page and is handed in again next time.
 */
public class PDFOutlineAcitivty extends ListActivity {
	// set by the viewer before it starts this activity
	public static DocScreenView idocviewer = null;

	/**
	 * Item ids, which also set the context menu order.
	 */
	private static final int MENU_GO = 0;
	private static final int MENU_EXTEND = 1;
	private static final int MENU_COLLAPSE = 2;

	/**
	 * The tree in display order: an entry's descendants follow it directly, each with a greater
	 * level.
	 */
	private ArrayList<PDFOutlineElement> mlist;
	private BaseAdapter madapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outline);
		mlist = (ArrayList<PDFOutlineElement>)getIntent().getSerializableExtra("ListFromView");
		if (mlist == null)
			mlist = new ArrayList<PDFOutlineElement>();
		// Only top-level entries load here; children are fetched on expand.
		if (mlist.isEmpty()) {
			ArrayList<OutlineElement> top = new ArrayList<OutlineElement>();
			idocviewer.loadPDFOutlineTbl(top);
			for (OutlineElement o : top)
				mlist.add(new PDFOutlineElement(0, o, false));
		}
		madapter = new BaseAdapter() {
			public int getCount() { return mlist.size(); }
			public Object getItem(int position) { return mlist.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Rows are recycled; indentation is 30 px per level, so level 2 gets 70 px left
				// padding.
				TextView tv = convertView != null ? (TextView)convertView : new TextView(PDFOutlineAcitivty.this);
				PDFOutlineElement e = mlist.get(position);
				tv.setText(e.getOutlineElement().outlineTitle);
				tv.setTextSize(18);
				tv.setPadding(10 + 30 * e.getLevel(), 12, 10, 12);
				// No icon appears without children; expanded entries show the collapse icon.
				tv.setCompoundDrawablesWithIntrinsicBounds(!e.getOutlineElement().mhasChild ? 0
						: e.isExpanded() ? R.drawable.outline_list_collapse : R.drawable.outline_list_expand, 0, 0, 0);
				return tv;
			}
		};
		setListAdapter(madapter);
		registerForContextMenu(getListView());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		goPage(mlist.get(position).getOutlineElement());
	}

	private void goPage(OutlineElement o)
	{
		int page = o.pageNumber;
		// A page of 0 or less falls back to resolving the named destination.
		if (page <= 0 && o.destName != null)
			page = idocviewer.getPageNumberForNameForOutline(o.destName);
		Intent intent = new Intent();
		intent.putExtra("PageNumber", page);
		// The whole shown list goes back so the viewer can hand it in next time.
		intent.putExtra("list", mlist);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.add(0, MENU_GO, 0, R.string.viewer_menu_outline_go);
		menu.add(0, MENU_EXTEND, 1, R.string.viewer_menu_outline_extend);
		menu.add(0, MENU_COLLAPSE, 2, R.string.viewer_menu_outline_collapse);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int position = ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;
		PDFOutlineElement e = mlist.get(position);
		switch (item.getItemId()) {
		case MENU_GO:
			goPage(e.getOutlineElement());
			break;
		case MENU_EXTEND:
			if (!e.getOutlineElement().mhasChild)
				Toast.makeText(this, R.string.viewer_warn_not_outline_exsit, Toast.LENGTH_SHORT).show();
			else if (e.isExpanded())
				Toast.makeText(this, R.string.viewer_warn_outline_already_expanded, Toast.LENGTH_SHORT).show();
			else {
				ArrayList<OutlineElement> children = new ArrayList<OutlineElement>();
				idocviewer.selectPDFOutline(e.getOutlineElement().id, children);
				// Children go right after the parent in engine order: a parent at 3 with two
				// children puts them at 4 and 5.
				for (int i = 0; i < children.size(); i++)
					mlist.add(position + 1 + i, new PDFOutlineElement(e.getLevel() + 1, children.get(i), false));
				e.setExpanded(true);
			}
			break;
		case MENU_COLLAPSE:
			// Every following deeper row goes, including expanded grandchildren, stopping at the
			// first row of the same or lower level.
			while (position + 1 < mlist.size() && mlist.get(position + 1).getLevel() > e.getLevel())
				mlist.remove(position + 1);
			e.setExpanded(false);
			break;
		}
		// Refreshes after every menu action, including the ones that only toast.
		madapter.notifyDataSetChanged();
		return true;
	}
}

/*
 * Keeps BaseIndexData entries in a Vector sorted by ascending index, with at most one entry per
 * index. Binary searches give lookup and insert positions, and range deletes and inserts renumber
 * the later entries. The merge-aware variants treat entries as cellData and rewrite horizontal
 * merges. A cell with mcol above 1 begins a merge that many columns wide, and a negative mcol
 * marks a member whose begin cell lies that many columns to the left.
 */
package com.belralin.excel;

import java.util.Vector;

public class fastSeacheVector {
	//Entries kept sorted by index
	public Vector<BaseIndexData> mvector = new Vector<BaseIndexData>();
	public int mLimit = 0;//When equal to MaxColumnNum, indexes above it are not stored

    public static final int MaxColumnNum = 0xff;// Maximum column index

	//Insert data in index order, replacing an entry that already has the same index
	public void insertOrModifyValueInVector(BaseIndexData value){

		if (mLimit == MaxColumnNum&&value.getIndex()>MaxColumnNum) {
			return;
		}
		// Example: with indexes 2,5,9, a value at 5 replaces the entry at position 1, while one at
		// 7 is inserted at position 2.
		int pos = findinsertPostion(value.getIndex());
		BaseIndexData bd = null;
		if(pos<mvector.size()){
			bd = mvector.elementAt(pos);
		}
		if(bd != null && bd.getIndex() == value.getIndex()){
			mvector.remove(pos);
			mvector.insertElementAt(value, pos);
		}else{
			mvector.insertElementAt(value, pos);
		}

	}
	//Find the specified index of the location of the vector
	public int findPostion(int index){

		int start = 0;
		int end = mvector.size()-1;

		if (end == -1) {
			return -1;
		}else if (end == 0) {
			BaseIndexData lbd = mvector.elementAt(end);

			if(lbd.getIndex() == index){
				return 0;
			}else{
				return -1;
			}
		}else{
			BaseIndexData lbd = mvector.elementAt(start);
			BaseIndexData hbd = mvector.elementAt(end);

			if (index > hbd.mindex) {
				return -1;
			}else if(index == hbd.mindex){
				return end;
			}else{
				if(index < lbd.mindex){
					return -1;
				}else if (index == lbd.mindex) {
					return start;
				}else{

					// The loop keeps element[start] <= index < element[end] and stops when the two
					// are adjacent, so only start can match. Example: with indexes 2,5,9,14 and a
					// search for 9, start moves to 1, then to 2; the midpoint then equals start,
					// so 2 is returned.
					while (lbd.getIndex() < hbd.getIndex()) {

						int middle= (start+end)/2;

						if(middle == start){
							lbd = mvector.elementAt(start);
							if (lbd.mindex == index) {
								return start;
							}
							return -1;
						}
						BaseIndexData mbd = mvector.elementAt(middle);

						if (index < mbd.getIndex()) {
							end = middle;
						}else{
							start = middle;
						}
					}
					return -1;

				}

			}

		}

	}

	//Find the best location in which to insert the new data specified index in vector
	public int findinsertPostion(int index){

		int start = 0;
		int end =mvector.size()-1;

		if (end == -1) {
			return 0;
		}else if (end == 0) {
			BaseIndexData lbd = mvector.elementAt(end);

			if(lbd.getIndex() < index){
				return 1;
			}else{
				return 0;
			}
		}else{
			BaseIndexData lbd = mvector.elementAt(start);
			BaseIndexData hbd = mvector.elementAt(end);

			if (index > hbd.mindex) {
				return end+1;
			}else if(index == hbd.mindex){
				return end;
			}else{
				if(index < lbd.mindex){
					if (start == 0) {
						return 0;
					}else
						return start-1;
				}else if (index == lbd.mindex) {
					return start;
				}else{

					// Narrows the range the same way as findPostion, but a miss returns start+1,
					// the slot just after the largest smaller index. Example: with 2,5,9,14 and
					// index 7, the result is 2.
					while (lbd.getIndex() < hbd.getIndex()) {

						int middle= (start+end)/2;

						if(middle == start){
							lbd = mvector.elementAt(start);
							if (lbd.mindex == index) {
								return start;
							}
							return start+1;
						}
						BaseIndexData mbd = mvector.elementAt(middle);

						if (index < mbd.getIndex()) {
							end = middle;
						}else{
							start = middle;
						}
					}
					return -1;
				}
			}
		}

	}

	/**
	 * The scan starts at the first stored index in from..to, or at 0 when none is stored. It runs
	 * backwards so that removals do not shift entries still to be visited. Example: indexes
	 * 1,3,4,7 with from 3 and to 4 become 1,5.
	 */
	public void deleteFromTo(int from,int to){
		int temp = 0;
		int strpos = 0;
		temp = mvector.size();
		for (int i = from; i <= to; i++) {

			strpos = findPostion(i);

			if (strpos != -1) {
				break;
			}
		}
		if (strpos == -1) {
			strpos = 0;
		}
		for (int j = temp-1; j >= strpos; j--) {
			//Remove entries inside the deleted range
			BaseIndexData bd = mvector.elementAt(j);

			if (bd.getIndex() >= from && bd.getIndex() <= to) {
				mvector.remove(j);
			}else if(bd.getIndex() > to){
				//Shift following entries back by the deleted count
				int num = bd.getIndex();
				int value = to-from;
				bd.setIndex(num-value-1);
			}
		}
	}

    //Delete column handles the merge table data
	public void deleteColumn_deleteFromToWithMerge(int from,int to){
		int temp = 0;
		int strpos = 0;
		temp = mvector.size();
		for (int i = from; i <= to; i++) {

			strpos = findPostion(i);

			if (strpos != -1) {
				break;
			}
		}
		if (strpos == -1) {
			strpos = 0;
		}
		for (int j = temp-1; j >= strpos; j--) {
			cellData bd = (cellData) mvector.elementAt(j);

			if (bd.getIndex() >= from && bd.getIndex() <= to) {
				boolean isdlast = false;
				if (bd.getIndex() == to) {
					isdlast = true;
				}

				if (isdlast) {
					if (bd.mcol > 1) {
						changeMergeBeginPostion(j+1,bd.mcol-1,bd.mrow);
					}else if(bd.mcol == 0){
						changeMergeBeginPostionIndex(j+1,1);
					}else if(bd.mcol < 0&&bd.bmerge){
						// increase counts the deleted columns from from through this cell. If
						// mcol+increase <= 0, the begin cell lies left of the range and survives.
						// Example: with a begin at 2 of width 4, deleting column 4 alone gives
						// mcol -2 and increase 1. The begin shrinks to width 3, and the member
						// that was at 5 goes from -3 to -2.
						int increase = 0;
						increase = bd.getIndex()-from+1;
						cellData bdtemp = (cellData) mvector.elementAt(bd.mcol+j);
						if(bd.mcol+increase <= 0){
							if (bdtemp.mcol>1&&bd.mrow == 0) {
								bdtemp.mcol--;
							}
							changeMergeBeginPostionIndex(j+1,increase);
						}else{
							if (bd.mrow == 0) {
								changeMergeBeginPostion(j+1,(bdtemp.mcol+bd.mcol-1),bdtemp.mrow);
							}else{
								changeMergeBeginPostionIndex(j+1,increase);
							}
						}

					}
				}else{
					if (bd.mcol < 0&&bd.bmerge&&bd.mrow == 0) {
						cellData bdtemp = (cellData) mvector.elementAt(bd.mcol+j);
						if (bdtemp.mcol>1) {
							bdtemp.mcol--;
						}
					}
				}
				mvector.remove(j);
			}else if(bd.getIndex() > to){
				int num = bd.getIndex();
				int value = to-from;
				bd.setIndex(num-value-1);
			}
		}
	}

	//Modify the beginning of the merge table information col line
	private void changeMergeBeginPostion(int begin,int mcol,int mrow){
		if (begin>mvector.size()-1) {
			return;
		}
		cellData da = (cellData) mvector.elementAt(begin);
		if (da == null) {
			return;
		}
		if (da.mcol < 0) {
			da.mcol = (short) (mcol == 0 ? 1 : mcol);
			da.mrow = (short) mrow;
			da.bmerge = false;
			short col = 0;
			for (int i = begin+1; i < mvector.size(); i++) {
				col--;
				cellData data = (cellData) mvector.elementAt(i);

				if (data == null) {
					return;
				}
				if (data.mcol < 0) {
					data.mcol = col;
				}else{
					return;
				}

			}
		}
	}

	//Information column index is modified incrementally
	private void changeMergeBeginPostionIndex(int begin,int num){
		for (int i = begin; i < mvector.size(); i++) {
			cellData data = (cellData) mvector.elementAt(i);
			if (data.mcol < 0) {
				data.mcol = (short) (data.mcol+num);
			}else{
				return;
			}
		}
	}

	//Shift entries at or after from forward by the inserted count
	public void insertFromTo(int from,int to){
		int temp = 0;
		int strpos = 0;
		temp = mvector.size();

		for (int i = from; i <= to; i++) {

			strpos = findPostion(i);

			if (strpos != -1) {
				break;
			}
		}
		if (strpos == -1) {
			strpos = 0;
		}
		for (int j = strpos; j < temp; j++) {
			BaseIndexData bd = mvector.elementAt(j);

			int num = bd.getIndex();
			int value = to-from;
			int offset = num + value+1;
			// At the limit, the loop stops at the first shifted entry that would pass 0xff; it and
			// all later entries are dropped.
			if(mLimit == MaxColumnNum &&offset > MaxColumnNum && num >= from){
				mvector.setSize(j);
				break;
			}
			if(bd.getIndex() >= from){
				bd.setIndex(offset);
			}
		}
	}

    //Handles insert columns merge table information
	public  void insert_insertFromToWithMerge(int from,int to,int indexrow,RowDataVector vtor){
		int mergeNum = 0;

		//Modify the index
		insertFromTo(from,to);
		if (from > 0) {
			int temp = 0;
			int strpos = 0;
			temp = mvector.size();

			for (int i = from; i <= to; i++) {

				strpos = findPostion(i);

				if (strpos != -1) {
					break;
				}
			}
			if (strpos == -1) {
				strpos = 0;
			}

			int mg = 0;

			for (int j = strpos; j < temp; j++) {
				cellData cd = (cellData) mvector.elementAt(j);

				if (cd != null&&cd.getIndex() == from-1&&cd.mcol != 1) {
					if (cd.mcol > 1) {//this cell is begin
						cd.mcol += (to-from+1);
						 mg = cd.getIndex();
						 mergeNum = cd.mcol - 1;
					}else if(cd.mcol <= 0){
						 int colbegin = cd.mcol + cd.getIndex();
						 int rowbegin = cd.mrow + indexrow;
						 cellData cellbegin = vtor.findValue(colbegin,rowbegin);
						 mergeNum = cellbegin.mcol;
						 if (cd.mrow == 0) {//Merge in one line
							cellData bcd = (cellData) mvector.elementAt(cd.mcol+j);
							bcd.mcol +=  (to-from+1);
							mg = bcd.getIndex();
						}else{
							mg = cd.getIndex() + cd.mcol;
						}
					}
					short mcol = 0;
					for (int k = mg+1; k < (mg+1+mergeNum); k++) {
						mcol --;
						cellData mergedata = new cellData();
						mergedata.bmerge = true;
						mergedata.mrow = cd.mrow;
						{
							// New members keep a negative row offset, but a positive one becomes
							// 0.
							if(mergedata.mrow > 0)
							{
								mergedata.mrow = 0;
							}
						}
						mergedata.mcol = mcol;
						mergedata.setIndex(k);
						insertOrModifyValueInVector(mergedata);

					}
				}
			}
		}

	}

	/**
	 * An empty vector returns 0, the same result as a single entry at index 0.
	 */
	public int LastRowIndex(){
		if(mvector.size() != 0) {
			BaseIndexData baseIndexData = mvector.elementAt(mvector.size() - 1);
			return baseIndexData.mindex;
		}
		return 0;
	}
}

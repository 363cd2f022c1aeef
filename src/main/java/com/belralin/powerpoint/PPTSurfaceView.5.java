package com.belralin.powerpoint;

import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.ArrayList;

/**
 * This surface view serves as its own holder callback, Runnable, gesture, double-tap and touch
 * listener. Register this instance for each role it is meant to handle.
 */
public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback , Runnable, GestureDetector.OnGestureListener,
GestureDetector.OnDoubleTapListener, View.OnTouchListener {

	private PPTCursor mCursor = null;
	/**
	 * Replaced with a new empty list each time delte runs on a selected shape or text box.
	 */
	public ArrayList<NyBean> list1;
	public TextBox f;
	/**
	 * Set by delte to whether fname occurs in the selected box's text after bullets are removed.
	 */
	public boolean isaddponit;
	String fname;
	public PPTAutoShape s;
	public TextBox f1;

	/**
	 * Deletes a leading bullet symbol from the line at the cursor, or from the lines
	 * covered by the selection, in the selected auto shape or text box, then redraws.
	 */
		public void delte()
	 {
			PPTObject tmpobj =mCursor
					.getCurrentSelectObject();
			if (tmpobj != null) {
				if (tmpobj instanceof PPTAutoShape) {
					tmpobj = (PPTAutoShape) tmpobj;
					// The shape and its text box stay in the fields s and f1 after the call
					// returns.
					s=(PPTAutoShape) tmpobj;
					f1=s.getmTextBox();
					int sum=0;
					int csum=0;
					Log.i("demouser",""+f1.getmLines().size());	
					for(int s=0;s<f1.getmLines().size();s++)
					{
						// get(0) on a line's blocks needs every line to hold at least one block.
						// The bullet checks below all read the first block.
						for(int o=0;o<f1.getmLines().get(s).getmblocks().size();o++)
						{
							
						}
						if(f1.getmLines().get(s).getmblocks().size()==0)
						{
							Log.i("demouser",""+s);
						}
					}
					// Both selection bounds at or below zero mean there is no selection, so only
					// the line holding the cursor is considered.
					if((f1.getselectBeginCP()<=0)&&(f1.getselectEndCP()<=0))
					{
							for(int j=0;j<f1.getmLines().size();j++)
							{
							if(f1.getcurserCP()<=f1.getmLines().get(0).getmblocks().get(0).getmText().length())
							{
								
								// The empty case is tested first because substring(0,1) below
								// needs at least one character.
								if(f1.getmLines().get(0).getmblocks().get(0).getmText().length()==0)
								{
									f1.getmLines().get(0).getmblocks().get(0).setmText("");
								}
								else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
								{
									deleteOneCharInActivityBox(1);
								}
			
								break;
							}
							for(int w=0;w<f1.getmLines().get(j).getmblocks().size();w++)
							{
								
								sum=sum+f1.getmLines().get(j).getmblocks().get(w).getmText().length();
								
							}
							if(f1.getcurserCP()-sum<=0)
							{
								// The first block holds at most one character, which may be just a
								// bullet. The line is handled only if its getLinelist() entry is
								// set, and the scan stops here either way.
								if(f1.getmLines().get(j).getmblocks().get(0).getmText().length()<=1)
								{
									// Each line index must have a matching entry in getLinelist().
									// Only lines whose entry is true have their bullet removed in
									// this branch.
									if(f1.getLinelist().get(j))
									{
										if(f1.getmLines().get(j).getmblocks().get(0).getmText().length()==0)
										{
											f1.getmLines().get(j).getmblocks().get(0).setmText("");
										}
										else if(f1.getmLines().get(j).getmblocks().get(0).getmText().length()==1)
										{
											int xnums=0;
											for(int i1=0;i1<f1.getmLines().get(j).getmblocks().size();i1++)
											{
												xnums=xnums+f1.getmLines().get(j).getmblocks().get(i1).getmText().length();
											}
											
											if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}

										}
									}
									break;
								}
								// The first block is longer than one character. Unlike the
								// selection path, this branch strips the bullet without checking
								// the line's getLinelist() flag.
								int xnums=0;
								for(int i1=0;i1<f1.getmLines().get(j).getmblocks().size();i1++)
								{
									xnums=xnums+f1.getmLines().get(j).getmblocks().get(i1).getmText().length();
								}
								
								if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
								{
								
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(f1.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
			
								break;
							}
						}
					}
					else if(f1.getselectBeginCP()<=0)
					{
						
						for(int z=0;z<f1.getmLines().size();z++)
						{
							for(int w=0;w<f1.getmLines().get(z).getmblocks().size();w++)
							{
								
								csum=csum+f1.getmLines().get(z).getmblocks().get(w).getmText().length();
								
							}
							// The selection reaches at least to the end of line z, so this line's
							// bullet is stripped and the scan goes on to the next line.
							if(f1.getselectEndCP()>=csum)
							{
								if(z==0)
								{
									if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
									}
									else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
									}
									else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
									
									}
									else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
								
									}
									else if(f1.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
			
									}
								}
								else
								{
									if(f1.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
									{
										if(f1.getLinelist().get(z))
										{
											if(f1.getmLines().get(z).getmblocks().get(0).getmText().length()==0)
											{
												f1.getmLines().get(z).getmblocks().get(0).setmText("");
											}
											else if(f1.getmLines().get(z).getmblocks().get(0).getmText().length()==1)
											{
												int xnums=0;
												for(int i1=0;i1<f1.getmLines().get(z).getmblocks().size();i1++)
												{
													xnums=xnums+f1.getmLines().get(z).getmblocks().get(i1).getmText().length();
												}
												
												if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
												{
													// csum here is the running total through line z, so
													// csum-xnums+1 is one past the first character of
													// line z. For lengths 4, 6 and z=1: 10-6+1=5.
													deleteOneCharInActivityBox(csum-xnums+1);
													// Lower the running total by one to match the text
													// after the bullet is removed, so offsets for later
													// lines stay in step. This assumes the call removed
													// exactly one character.
													csum=csum-1;
												}
												else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}

											}
										
										}
									
									}
									else
									{
										if(f1.getLinelist().get(z))
										{
											int xnums=0;
											for(int i1=0;i1<f1.getmLines().get(z).getmblocks().size();i1++)
											{
												xnums=xnums+f1.getmLines().get(z).getmblocks().get(i1).getmText().length();
											}
											
											if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
										}
									}
								}
								
							}
							else if((csum-f1.getselectEndCP())<=f1.getmLines().get(z).getmblocks().get(0).getmText().length())
							{
								if(f1.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
								{
									if(f1.getLinelist().get(z))
									{
										int xnums=0;
										for(int i1=0;i1<f1.getmLines().get(z).getmblocks().size();i1++)
										{
											xnums=xnums+f1.getmLines().get(z).getmblocks().get(i1).getmText().length();
										}
										
										if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
		
								
									}
									break;
								}
								else
								{
									if(f1.getLinelist().get(z))
									{
										int xnums=0;
										for(int i1=0;i1<f1.getmLines().get(z).getmblocks().size();i1++)
										{
											xnums=xnums+f1.getmLines().get(z).getmblocks().get(i1).getmText().length();
										}
										
										if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(f1.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
		
									}
								}
								break;
							}
						}
					}
					// String.indexOf throws NullPointerException for a null argument, so fname
					// must be set before this runs. isaddponit records whether fname still occurs
					// in the text after the edits.
					if(f1.getmText().indexOf(fname)>=0)
					{
						isaddponit=true;
					}
					else
					{
						isaddponit=false;
					}
					
					// list1 is replaced with a new empty list on every call, whatever was deleted.
					list1=new ArrayList<NyBean>();
				}else if(tmpobj instanceof TextBox)
					{
						tmpobj=(TextBox) tmpobj;
						// The text box stays in field f after the call. The logic that follows is
						// the same as in the auto-shape branch, applied directly to this box.
						f=(TextBox) tmpobj;
						int sum=0;
						int csum=0;
						if((f.getselectBeginCP()<=0)&&(f.getselectEndCP()<=0))
						{
								for(int j=0;j<f.getmLines().size();j++)
								{
								if(f.getcurserCP()<=f.getmLines().get(0).getmblocks().get(0).getmText().length())
								{
									if(f.getmLines().get(0).getmblocks().get(0).getmText().length()==0)
									{
										f.getmLines().get(0).getmblocks().get(0).setmText("");
									}
									else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
									{
										deleteOneCharInActivityBox(1);
									}
				
									break;
								}
								for(int w=0;w<f.getmLines().get(j).getmblocks().size();w++)
								{
									
									sum=sum+f.getmLines().get(j).getmblocks().get(w).getmText().length();
									
								}
								// The cursor lies in line j, the first line whose cumulative end
								// in sum reaches it. The start of line j is sum minus its own
								// length.
								if(f.getcurserCP()-sum<=0)
								{
									if(f.getmLines().get(j).getmblocks().get(0).getmText().length()<=1)
									{
										if(f.getLinelist().get(j))
										{
											if(f.getmLines().get(j).getmblocks().get(0).getmText().length()==0)
											{
												f.getmLines().get(j).getmblocks().get(0).setmText("");
											}
											else if(f.getmLines().get(j).getmblocks().get(0).getmText().length()==1)
											{
												int xnums=0;
												for(int i=0;i<f.getmLines().get(j).getmblocks().size();i++)
												{
													xnums=xnums+f.getmLines().get(j).getmblocks().get(i).getmText().length();
												}
												
												if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
												{
													// This is one past the first character of line j,
													// worked out the same way as for the auto shape:
													// sum-xnums is the line's start offset.
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}

											}
										}
										break;
									}
									int xnums=0;
									for(int i=0;i<f.getmLines().get(j).getmblocks().size();i++)
									{
										xnums=xnums+f.getmLines().get(j).getmblocks().get(i).getmText().length();
									}
									
									if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
									{
									
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(f.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
				
									break;
								}
							}
						}
						else if(f.getselectBeginCP()<=0)
						{
							
							for(int z=0;z<f.getmLines().size();z++)
							{
								for(int w=0;w<f.getmLines().get(z).getmblocks().size();w++)
								{
									
									csum=csum+f.getmLines().get(z).getmblocks().get(w).getmText().length();
									
								}
								if(f.getselectEndCP()>=csum)
								{
									if(z==0)
									{
										if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
										}
										else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
										}
										else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
										
										}
										else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
									
										}
										else if(f.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
				
										}
									}
									else
									{
										if(f.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
										{
											if(f.getLinelist().get(z))
											{
												if(f.getmLines().get(z).getmblocks().get(0).getmText().length()==0)
												{
													f.getmLines().get(z).getmblocks().get(0).setmText("");
												}
												else if(f.getmLines().get(z).getmblocks().get(0).getmText().length()==1)
												{
													int xnums=0;
													for(int i=0;i<f.getmLines().get(z).getmblocks().size();i++)
													{
														xnums=xnums+f.getmLines().get(z).getmblocks().get(i).getmText().length();
													}
													
													if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
													{
														// The offset is one past the first character of line
														// z. csum is lowered afterwards so later lines'
														// offsets match the text after deletion.
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}

												}
											
											}
										
										}
										else
										{
											if(f.getLinelist().get(z))
											{
												int xnums=0;
												for(int i=0;i<f.getmLines().get(z).getmblocks().size();i++)
												{
													xnums=xnums+f.getmLines().get(z).getmblocks().get(i).getmText().length();
												}
												
												if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
											}
										}
									}
									
								}
								else if((csum-f.getselectEndCP())<=f.getmLines().get(z).getmblocks().get(0).getmText().length())
								{
									if(f.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
									{
										if(f.getLinelist().get(z))
										{
											int xnums=0;
											for(int i=0;i<f.getmLines().get(z).getmblocks().size();i++)
											{
												xnums=xnums+f.getmLines().get(z).getmblocks().get(i).getmText().length();
											}
											
											if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
			
									
										}
										break;
									}
									else
									{
										if(f.getLinelist().get(z))
										{
											int xnums=0;
											for(int i=0;i<f.getmLines().get(z).getmblocks().size();i++)
											{
												xnums=xnums+f.getmLines().get(z).getmblocks().get(i).getmText().length();
											}
											
											if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(f.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
			
										}
									}
									break;
								}
							}
						}
						// fname must not be null here, since indexOf would throw. The flag tells
						// whether fname is still present in the box text.
						if(f.getmText().indexOf(fname)>=0)
						{
							isaddponit=true;
						}
						else
						{
							isaddponit=false;
						}
						
						list1=new ArrayList<NyBean>();
					}
			// The redraw runs only when an object is selected. This includes selections that are
			// neither an auto shape nor a text box, where nothing is changed.
			updateOnce();
			}
	}
}

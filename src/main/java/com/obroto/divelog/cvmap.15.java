package com.obroto.divelog;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

	public Common __c = null;

	public B4XViewWrapper mapRoot = null;

	public B4XViewWrapper _fviewtiles = null;
	public B4XViewWrapper _fviewscale = null;
	public B4XViewWrapper _fviewscalevalue = null;
	public B4XViewWrapper _fviewscaleruler = null;
	public B4XViewWrapper _fviewgpsimage = null;

	public String _update_gps() throws Exception
	{
	comaputilities._tmappoint mapPoint;

		// Only update if required
		if (mapState.fShowGPS)
		{
			// Position the GPS icon on the map
			mapPoint = latLngToPoint(mapState.fGPS.fLatLng);
			// Offsets by half the icon size so the icon's centre sits on the GPS point; a 32 px
			// icon at point (100, 200) is placed at (84, 184).
			_fviewgpsimage.SetLayoutAnimated(0,(int) (mapPoint.fX-_fviewgpsimage.getWidth()/2.0),(int) (mapPoint.fY-_fviewgpsimage.getHeight()/2.0),_fviewgpsimage.getWidth(),_fviewgpsimage.getHeight());

			// Set the orientation of the GPS icon
			_fviewgpsimage.setRotation(mapState.fGPS.fBearing);

			// If following the GPS then centre the map view on the GPS position so that the icon remains centred as the
			// map moves
			if (mapState.fFollowGPS)
			{
				// The centre is updated before the calls below because the scale, centre and shape
				// updates read it.
				mapState.fCenterLatLng = mapState.fGPS.fLatLng;
				centerMap(mapState.fCenterLatLng,mapState.fZoomLevel);

				// Update all the other objects
				_update_scale();
				_update_compassdirection();
				_update_centerlatlng();
				_update_shapes();
			}
		}
		
		return "";
	}

	public String _update_scale() throws Exception
	{
	double scaleDistance = 0;

		scaleDistance = computeScaleDistance(mapState.fCenterLatLng.fLat,mapState.fZoomLevel);

		// Update the screen ruler
		_fviewscale.SetLayoutAnimated(0,Common.DipToCurrent((int) (5)),mapRoot.getHeight()-Common.DipToCurrent((int) 45),Common.DipToCurrent((int) (138)),Common.DipToCurrent((int) (40)));
		// The 128 dip ruler and label sit inside the 138 by 40 dip panel with 5 dip margins.
		_fviewscaleruler.SetLayoutAnimated(0,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (128)),Common.DipToCurrent((int) (5)));
		_fviewscalevalue.SetLayoutAnimated(0,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (128)),Common.DipToCurrent((int) (20)));
		_fviewscalevalue.setText(BA.ObjectToCharSequence(formatDistance(scaleDistance/2.0)));	
	
		return "";
	}

	public String _update_shapes() throws Exception
	{
	BA.IterableList group1;
	int index1;
	int limit1;
	Object shape;

		// Clear all previous shapes
		mapCanvas.ClearRect(mapCanvas.getTargetRect());

		// Render all shapes
		if (mapState.fShapes != null && mapState.fShapes.IsInitialized())
		{
			group1 = mapState.fShapes;
			index1 = 0;
			limit1 = group1.getSize()-1;
			while (index1 <= limit1)
			{
				shape = group1.Get(index1);
				Common.CallSubNew(ba,shape,"draw");
				index1 = index1+1;
			}
		}

		// Update the canvas display
		mapCanvas.Invalidate();

		return "";
	}


	public B4XViewWrapper findTile(long tileX,long tileY) throws Exception
	{
	B4XViewWrapper tileView;
	comaputilities._tmaptilexy mapTileXY;
	int last;

		// See if the requested tile is already in the tile collection
		last = _fviewtiles.getNumberOfViews() - 1;
		for (int cnt = 0; cnt <= last; cnt++) {
			tileView = _fviewtiles.GetView(cnt);
			mapTileXY = (comaputilities._tmaptilexy)(tileView.getTag());
			if (mapTileXY.fX == tileX && mapTileXY.fY == tileY) {
				return tileView;
			}
		}

		// When no tile matches, the result is a wrapper around Null, not a Java null.
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Null);
	}

	@Override
	public Object callSub(String subName, Object sender, Object[] args) throws Exception
	{
		BA.senderHolder.set(sender);
		// Sub names are compared in upper case; unknown names return SubNotFound.
		if (BA.fastSubCompare(subName, "DRAW")) {
			return _draw();
		}
		if (BA.fastSubCompare(subName, "LOADLAYOUT")) {
			return _loadlayout((Map) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	public void _complete(B4XViewWrapper.B4XBitmapWrapper result) throws Exception {}

	/**
	 * Returning true consumes the touch so it does not reach the map underneath.
	 */
	public boolean _fviewcompass_touch(int action, float x, float y) throws Exception
	{
		return true;
	}

	public boolean _fviewzoom_touch(int action, float x, float y) throws Exception
	{
		return true;
	}

	// Waits for the tile loader to deliver the bitmap, then shows it in the tile view
	public static class ResumableSub_drawTile extends BA.ResumableSub
	{
		B4XViewWrapper.B4XBitmapWrapper _result = null;
		cvmap parent;
		B4XViewWrapper _aimagetile;
		int _az;
		long _ax;
		long _ay;

		public ResumableSub_drawTile(cvmap parent, B4XViewWrapper tileView, int zoom, long tileX, long tileY)
		{
			this.parent = parent;
			_aimagetile = tileView;
			_az = zoom;
			_ax = tileX;
			_ay = tileY;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception
		{
			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							// The state is set to 7 after WaitFor returns, so the next resume
							// first stores the loader's bitmap and then goes on to state 1.
							Common.WaitFor("complete", ba, this, parent.tileLoader.loadTile(_az, _ax, _ay));
							this.state = 7;
							return;
						case 1:
							// Any exception from here on lands in state 5, so a failed SetBitmap
							// is logged rather than thrown.
							this.state = 6;
							this.catchState = 5;
							this.state = 3;
							break;
						// The state is set to 6 before SetBitmap, so a successful draw ends the
						// sub.
						case 3:
							this.state = 6;
							this.catchState = 5;
							_aimagetile.SetBitmap(_result.getObject());
							break;
						case 5:
							this.state = 6;
							this.catchState = 0;
							Common.LogImpl("972941573", Common.LastException(ba).getMessage(), 0);
							break;
						case 6:
							this.state = -1;
							this.catchState = 0;
							break;
						case 7:
							this.state = 1;
							_result = (B4XViewWrapper.B4XBitmapWrapper) result[0];
							break;
					}
				} catch (Exception e) {
					// Exceptions outside the guarded states, or from the logging state itself, are
					// rethrown to the caller.
					if (catchState == 0) {
						throw e;
					}
					this.state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}
}

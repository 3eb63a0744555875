/*
 * Holds a rectangular tile map as three parallel row-major byte arrays (tile ids, a per-tile
 * variant number and a per-tile fish probability), reads the tile ids from an app asset, and
 * renders the area around a world position through OpenGL ES 1.x client-side arrays. Load calls
 * Allocate, after which CreateBackgrounds, CreateFishProbability or SWCreateFishProbability,
 * MakeMinimap and FindStartingPoint derive everything else from MapData. LoadTiles must run before
 * Draw and DrawCaustic, because both divide by TileWidth*TileScale and TileHeight*TileScale, which
 * stay zero until it sets them. Draw and DrawCaustic share the coordinates, vertices and colors
 * arrays and their buffers, and each call overwrites what the previous one put there. Many methods
 * read MyApp statics: the GL handle, textures, camera rotation, random generator and
 * WaterSelection, which switches between two tile textures, two colour tables and one caustic
 * rule.
 */
package com.SelteRa.iFishing4;

import android.graphics.Point;

import java.io.DataInputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TiledMap 
{
	/**
	 * Minimap colour categories: MapColors maps a tile id to one of these, and the category times
	 * 4 is the offset of its four values in ColorList or SWColorList.
	 */
	static int C_WATER = 0;
	static int C_DEEPWATER = 1;
	static int C_GRASS = 2;
	static int C_DARKGRASS = 3;
	static int C_TREE = 4;
	static int C_ROCK = 5;
	static int C_WEED = 6;
	static int C_BLACK = 7;
	
	/**
	 * Tile ids in row-major order: tile (x,y) is at y*MapWidth+x. Null until Allocate, and null
	 * again after Free.
	 */
	byte[] MapData;
	/**
	 * Per-tile number that CreateBackgrounds fills with a random variant chosen from the tile id;
	 * indexed the same way as MapData.
	 */
	byte[] DamageData;
	/**
	 * Per-tile value that the two probability builders keep within 0..100; indexed the same way as
	 * MapData.
	 */
	byte[] ProbabilityData;
	
	int MapWidth;
	int MapHeight;
	
	/**
	 * On-screen tile size in pixels, set by LoadTiles; Draw and DrawCaustic step by
	 * TileWidth*TileScale and TileHeight*TileScale.
	 */
	int TileWidth;
	int TileHeight;
	int TileScale;
	
	/**
	 * Pixel bytes of the 128x128 minimap texture, rebuilt on each MakeMinimap call.
	 */
	byte[] Minimap;
	
	
	
	
	
	/**
	 * Field initializers run before this body, so vertexBuffer and the three float arrays already
	 * exist here; the other two buffers are created now because their sizes come from the array
	 * lengths. Each buffer is rewound after put so that the next reader starts at element 0.
	 */
	TiledMap()
	{
		vertexBuffer.put(vertices); vertexBuffer.position(0);
		textureBuffer = new FastFloatBuffer(coordinates.length);
		textureBuffer.put(coordinates); textureBuffer.position(0);
		colorBuffer = new FastFloatBuffer(colors.length);
		colorBuffer.put(colors); colorBuffer.position(0);
	}
	
	
	

	/**
	 * Returns the tile id at (x,y), or 13 when no map is loaded or the cell lies outside it, so
	 * Draw and DrawCaustic can read past the map edges without their own checks. Example: on a
	 * 64x48 map, GetTile(64,0) and GetTile(0,-1) both give 13.
	 */
	byte GetTile(int x, int y)
	{
		if (MapData==null || x<0 || y<0 || x>=MapWidth || y>=MapHeight) return 13;
		return MapData[(y*MapWidth)+x];
	}	

	/**
	 * Writes the cell's value and ignores out-of-range coordinates. DamageData must already be
	 * allocated.
	 */
	void SetDamage(int x, int y, byte damage)
	{
		if (x<0 || y<0 || x>=MapWidth || y>=MapHeight) return;
		DamageData[(y*MapWidth)+x] = damage;

	}


	/**
	 * Reads the cell's value, giving 0 outside the map or before Allocate.
	 */
	byte GetDamage(int x, int y)
	{
		if (x<0 || y<0 || x>=MapWidth || y>=MapHeight || DamageData==null) return 0;
		return DamageData[(y*MapWidth)+x];
	}

	/**
	 * Same contract as SetDamage, applied to ProbabilityData, which must already be allocated.
	 */
	void SetProbability(int x, int y, byte prob)
	{
		if (x<0 || y<0 || x>=MapWidth || y>=MapHeight) return;
		ProbabilityData[(y*MapWidth)+x] = prob;

	}


	/**
	 * Reads the cell's probability, giving 0 outside the map or when no probability data exists.
	 */
	byte GetProbability(int x, int y)
	{
		if (ProbabilityData==null || x<0 || y<0 || x>=MapWidth || y>=MapHeight) return 0;
		return ProbabilityData[(y*MapWidth)+x];
	}


	/**
	 * Creates all three arrays zero-filled at width*height bytes and records the size, discarding
	 * any previous contents. Example: 64x48 gives three 3072-byte arrays.
	 */
	void Allocate(int width, int height)
	{
		MapData = new byte[width*height];
		MapWidth = width;
		MapHeight = height;
		DamageData = new byte[width*height];
		ProbabilityData = new byte[width*height];
	}


	/**
	 * Scans row by row and keeps the last cell whose tile id is 20, so with 20 at (5,2) and (1,7)
	 * the result is (1,7). Returns (0,0) when there is no such tile or no map is loaded.
	 */
	Point FindStartingPoint()
	{
		Point p = new Point(0,0);
		for (int y=0; y<MapHeight; y++)
		{
			for (int x=0; x<MapWidth; x++)
			{
				
				byte c = GetTile(x,y);
				if (c==20)
				{
					p.x = x;
					p.y = y;
				}
			}
		}
		return p;
	}




	/**
	 * Loads the tile texture chosen by WaterSelection (0 picks fishtiles, any other value
	 * swfishtiles) and sets the atlas layout Draw depends on: 40x40 on-screen tiles and a
	 * 12-column grid. tileW and tileH are one atlas cell in texture coordinates, taking a cell as
	 * 80 units of textureWidth; with a 1024-wide texture, tileW is 80/1024 = 0.078125.
	 */
	void LoadTiles()
	{
		if (MyApp.WaterSelection==0) MyApp.LoadTexture(Common.Textures.kTexture_Tiles.ordinal(), R.drawable.fishtiles); else MyApp.LoadTexture(Common.Textures.kTexture_Tiles.ordinal(), R.drawable.swfishtiles);
		Texture2D TileTexture = MyApp._textures[Common.Textures.kTexture_Tiles.ordinal()];
		TileTexture.tilewidth = 40;
		TileTexture.tileheight = 40;
		TileTexture.tilescale = 1.0f;
		TileWidth = 40;
		TileHeight = 40;
		TileScale = 1;
		TileTexture.tileW = 80.0f / TileTexture.textureWidth;
		TileTexture.tileH = 80.0f / TileTexture.textureHeight;
		TileTexture.numTilesX = 12;
		TileTexture.numTilesY = 12;
	}


	/**
	 * Reads an asset laid out as: 7 skipped bytes, a format byte, then width and height (one byte
	 * each when the format byte is 'B', otherwise two bytes each, low byte first), 2 skipped
	 * bytes, and width*height tile ids in row-major order.
	 */
	void Load(String filename)
	{
		byte[] tempsig = new byte[7];
		int inMapWidth;
		int inMapHeight;
		
		// Any exception, such as a missing asset or a file that ends early, ends the method
		// silently; if it happens after Allocate, the arrays stay allocated holding whatever was
		// read up to that point.
		try 
		{
			DataInputStream in = new DataInputStream(MyApp.context.getResources().getAssets().open(filename));
			
			in.readFully(tempsig,0,7);
			if (in.readUnsignedByte() == 'B')
			{
				inMapWidth = in.readUnsignedByte();
				inMapHeight = in.readUnsignedByte();
			}
			else
			{
				// Little-endian 16-bit size: the bytes 0x2C,0x01 give 1*256+44 = 300.
				int b1 = in.readUnsignedByte();
				int b2 = in.readUnsignedByte();
				inMapWidth = b2*256+b1;
				b1 = in.readUnsignedByte();
				int b3 = in.readUnsignedByte();
				inMapHeight = b3*256+b1;
			}
			// Skips the two bytes that sit between the header and the tile data.
			in.readByte();
			in.readByte();
			
			// Allocate also resets DamageData and ProbabilityData, so the builders must run again
			// after every load.
			Allocate(inMapWidth,inMapHeight);
			in.readFully(MapData,0,inMapWidth*inMapHeight);
			
			in.close();

		} 
		catch (Exception e) {}
	}



	/**
	 * Drops the three arrays while MapWidth and MapHeight keep their old values. Afterwards
	 * GetTile returns 13, and GetDamage and GetProbability return 0, for every cell.
	 */
	void Free()
	{
		MapData=null;
		DamageData=null;
		ProbabilityData=null;
	}


	// 18x18 visible tiles, two triangles (6 vertices) per tile
	float[] coordinates=new float[18*18*12];
	/**
	 * Three floats per vertex, with the z slot skipped by the fill loops so it stays 0. colors
	 * holds four floats (RGBA) per vertex and only DrawCaustic fills it.
	 */
	float[] vertices=new float[18*18*18];
	float[] colors=new float[18*18*24];
	/**
	 * Built in its initializer, unlike the other two buffers, and sized to hold the whole vertices
	 * array that each draw copies in.
	 */
	private FastFloatBuffer vertexBuffer=new FastFloatBuffer(vertices.length);
	private FastFloatBuffer textureBuffer;
	private FastFloatBuffer colorBuffer;

	
	
	
	
	
	
	
	/**
	 * Draws 18x18 textured tiles with the camera rotation applied, placing tile (mx,my) at (mx*tw
	 * - wx, my*th - wy) before rotation; the view spans tile columns ix-9 to ix+8 and rows iy-9 to
	 * iy+8. Blending is off, so this layer is opaque.
	 */
	void Draw(int wx, int wy, byte damage)
	{
		int tw = TileWidth * TileScale;
		int th = TileHeight * TileScale;
		
		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glRotatef(MyApp.CameraRotation,0,0,1);
		// Splits the world position into a tile index and a pixel offset within that tile: wx=130
		// with tw=40 gives ix=3 and xofs=10. Java division truncates toward zero, so wx=-10 gives
		// ix=0 and xofs=-10, yet ix*tw+xofs still equals wx, which keeps the placement correct for
		// negative positions.
		int ix = wx / tw;
		int iy = wy / th;
		int xofs = wx % tw;
		int yofs = wy % th;
		Texture2D TileTexture = MyApp._textures[Common.Textures.kTexture_Tiles.ordinal()];
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, TileTexture._name[0]);
		MyApp.Mygl.glShadeModel(GL10.GL_SMOOTH);
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		int basecoordinate=0;
		int basevertex=0;
		int numtiles=0;
		// A half-texel inset on every edge keeps linear filtering from sampling the neighbouring
		// atlas cell.
		float xoffs = 0.5f / TileTexture._width;
		float yoffs = 0.5f / TileTexture._height;
		// The quad size comes from the texture's tile settings, while the spacing between quads
		// comes from TileWidth and TileHeight; LoadTiles sets both to 40.
		float xscale = TileTexture.tilewidth * TileTexture.tilescale;
		float yscale = TileTexture.tileheight * TileTexture.tilescale;
		// cy and cx run from -9 to 8, giving 18 rows and 18 columns, which matches the 18*18
		// sizing of the arrays; changing this range means resizing them.
		for (int cy=-9; cy<9; cy++)
		{
			int my = iy + cy;
			float y =  (cy * th)-(yofs);
			float yplus = y + yscale;
			for (int cx=-9; cx<9; cx++)
			{
				int mx = ix + cx;
				byte Tile;
				// Cells outside the map draw as tile 13.
				if (mx<0) Tile = 13; else
				if (my<0) Tile = 13; else
				if (mx>=MapWidth) Tile = 13; else
				if (my>=MapHeight) Tile = 13; else
				Tile = GetTile(mx,my);
				float x = (cx * tw)-(xofs);
				float xplus = x + xscale;

				// Maps the tile id to an atlas cell: id 27 with 12 columns is column 3, row 2, so
				// u starts at 3*tileW and v at 2*tileH.
				int tileX = Tile % TileTexture.numTilesX;
				int tileY = Tile / TileTexture.numTilesX;
				float u = TileTexture.tileW * tileX;
				float v = TileTexture.tileH * tileY;
				float u2 = u + TileTexture.tileW;
				float v2 = v + TileTexture.tileH;
				u += xoffs;
				v += yoffs;
				u2 -= xoffs;
				v2 -= yoffs;

				// Two triangles per tile, (x,y),(xplus,y),(x,yplus) and
				// (xplus,y),(x,yplus),(xplus,yplus); the texture coordinates follow the same
				// corner order.
				coordinates[basecoordinate++]=u;
				coordinates[basecoordinate++]=v;
				coordinates[basecoordinate++]=u2;
				coordinates[basecoordinate++]=v;
				coordinates[basecoordinate++]=u;
				coordinates[basecoordinate++]=v2;
				coordinates[basecoordinate++]=u2;
				coordinates[basecoordinate++]=v;
				coordinates[basecoordinate++]=u;
				coordinates[basecoordinate++]=v2;
				coordinates[basecoordinate++]=u2;
				coordinates[basecoordinate++]=v2;

				vertices[basevertex++]=x;
				vertices[basevertex++]=y;
				// Skips z, leaving the 0 it held when the array was created.
				basevertex++;
				vertices[basevertex++]=xplus;
				vertices[basevertex++]=y;
				basevertex++;
				vertices[basevertex++]=x;
				vertices[basevertex++]=yplus;
				basevertex++;
				vertices[basevertex++]=xplus;
				vertices[basevertex++]=y;
				basevertex++;
				vertices[basevertex++]=x;
				vertices[basevertex++]=yplus;
				basevertex++;
				vertices[basevertex++]=xplus;
				vertices[basevertex++]=yplus;
				basevertex++;
				// numtiles reaches 324 on every call, so 1944 vertices are drawn.
				numtiles++;
			}
		}
		// Copies the freshly filled arrays into the buffers and rewinds them, so the next fill and
		// the GL pointers both start at the first element.
		textureBuffer.position(0);
		textureBuffer.put(coordinates); textureBuffer.position(0);
		vertexBuffer.position(0);
		vertexBuffer.put(vertices); vertexBuffer.position(0);
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// The colour array is switched off because this layer takes no per-vertex colour.
		MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		MyApp.Mygl.glVertexPointer(3,GL10.GL_FLOAT,0,vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBuffer.mByteBuffer);
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLES, 0, numtiles*6);
		// Client states are disabled again so later draws start from a known state.
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glPopMatrix();
	}



	/**
	 * Lays the given texture over the same 18x18 grid, stretching the whole texture across each
	 * tile, with additive blending and a per-corner alpha chosen from the tile id. Only
	 * glBlendFunc is put back at the end, so blending stays enabled for later draws.
	 */
	void DrawCaustic(int wx, int wy, int texture, float waveoffset)
	{
		int tw = TileWidth * TileScale;
		int th = TileHeight * TileScale;

		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glRotatef(MyApp.CameraRotation,0,0,1);
		int ix = wx / tw;
		int iy = wy / th;
		int xofs = wx % tw;
		int yofs = wy % th;
		Texture2D TileTexture = MyApp._textures[texture];
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, TileTexture._name[0]);
		MyApp.Mygl.glShadeModel(GL10.GL_SMOOTH);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// Additive blend: the source colour times its alpha is added to what Draw left, so an
		// alpha of 0.125 adds an eighth of the texture's colour. GL_MODULATE multiplies the
		// texture by the vertex colours, so the per-vertex alpha scales the texture's own alpha.
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		MyApp.Mygl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		int basecoordinate=0;
		int basevertex=0;
		int numtiles=0;
		int basecolor=0;
		// Fixed 40-pixel quads, independent of the tile texture settings.
		float xscale = 40.0f;
		float yscale = 40.0f;
		for (int cy=-9; cy<9; cy++)
		{
			int my = iy + cy;
			float y =  (cy * th)-(yofs);
			float yplus = y + yscale;
			for (int cx=-9; cx<9; cx++)
			{
				// a1..a4 are the alphas at the corners (x,y), (xplus,y), (x,yplus) and
				// (xplus,yplus).
				float a1=0,a2=0,a3=0,a4=0;
				int mx = ix + cx;
				
				// per-corner caustic alpha for shoreline tiles
				byte c = GetTile(mx,my);
				// Most tile ids, including the 13 that GetTile returns off-map, get 0.125 on all
				// four corners. The listed ids fade some corners to 0: tile 4 keeps alpha only on
				// the two yplus corners, and tiles 7, 31, 8 and 50 get none.
				if (c==3) { a1=0;a2=0;a3=0;a4=0.125f; } else 
				if (c==4) { a1=0;a2=0;a3=0.125f;a4=0.125f; } else
					if (c==5) { a1=0;a2=0;a3=0.125f;a4=0; } else
						if (c==15) { a1=0;a2=0.125f;a3=0;a4=0.125f; } else
							if (c==17) { a1=0.125f;a2=0;a3=0.125f;a4=0; } else
								if (c==27) { a1=0;a2=0.125f;a3=0;a4=0; } else
									if (c==28) { a1=0.125f;a2=0.125f;a3=0;a4=0; } else
										if (c==29) { a1=0.125f;a2=0;a3=0;a4=0; } else
											if (c==39) { a1=0;a2=0.125f;a3=0.125f;a4=0.125f; } else
												if (c==40) { a1=0.125f;a2=0;a3=0.125f;a4=0.125f; } else
													if (c==51) { a1=0.125f;a2=0.125f;a3=0;a4=0.125f; } else
														if (c==52) { a1=0.125f;a2=0.125f;a3=0.125f;a4=0; } else
															if (c==7) { a1=0;a2=0;a3=0;a4=0.00f; } else
																if (c==31) { a1=0;a2=0;a3=0;a4=0.00f; } else
																	if (c==8) { a1=0;a2=0;a3=0;a4=0.00f; } else
																		if (c==50) { a1=0;a2=0;a3=0;a4=0.00f; } else
																			{ a1=0.125f;a2=0.125f;a3=0.125f;a4=0.125f; }
				// With WaterSelection 1, tile 38 also gets no overlay.
				if(MyApp.WaterSelection==1 && c==38)
				{
					a1=0;a2=0;a3=0;a4=0;
				}
				float x = (cx * tw)-(xofs);
				float xplus = x + xscale;

				// Every quad maps the full texture, 0..1 in both directions.
				float u = 0;
				float v = 0;
				float u2 = 1;
				float v2 = 1;

				coordinates[basecoordinate++]=u;
				coordinates[basecoordinate++]=v;
				coordinates[basecoordinate++]=u2;
				coordinates[basecoordinate++]=v;
				coordinates[basecoordinate++]=u;
				coordinates[basecoordinate++]=v2;
				coordinates[basecoordinate++]=u2;
				coordinates[basecoordinate++]=v;
				coordinates[basecoordinate++]=u;
				coordinates[basecoordinate++]=v2;
				coordinates[basecoordinate++]=u2;
				coordinates[basecoordinate++]=v2;

				vertices[basevertex++]=x;
				vertices[basevertex++]=y;
				basevertex++;
				vertices[basevertex++]=xplus;
				vertices[basevertex++]=y;
				basevertex++;
				vertices[basevertex++]=x;
				vertices[basevertex++]=yplus;
				basevertex++;
				vertices[basevertex++]=xplus;
				vertices[basevertex++]=y;
				basevertex++;
				vertices[basevertex++]=x;
				vertices[basevertex++]=yplus;
				basevertex++;
				vertices[basevertex++]=xplus;
				vertices[basevertex++]=yplus;
				basevertex++;
				
				// One RGBA colour per vertex, white with the corner alpha; the fourth and fifth
				// vertices repeat a2 and a3 because they are the shared (xplus,y) and (x,yplus)
				// corners.
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=a1;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=a2;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=a3;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=a2;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=a3;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=1.0f;
				colors[basecolor++]=a4;
				
				numtiles++;
			}
		}
		textureBuffer.position(0);
		textureBuffer.put(coordinates); textureBuffer.position(0);
		vertexBuffer.position(0);
		vertexBuffer.put(vertices); vertexBuffer.position(0);
		colorBuffer.position(0);
		colorBuffer.put(colors); colorBuffer.position(0);
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		MyApp.Mygl.glVertexPointer(3,GL10.GL_FLOAT,0,vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBuffer.mByteBuffer);
		MyApp.Mygl.glColorPointer(4,GL10.GL_FLOAT,0,colorBuffer.mByteBuffer);
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLES, 0, numtiles*6);
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		MyApp.Mygl.glPopMatrix();
		// Restores standard alpha blending for whatever draws next.
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	
	
	
	/**
	 * Fills DamageData with a random variant number per tile, drawn from a range picked by the
	 * tile id, where nextInt(n)+k gives k..k+n-1. Example: tile 18 gets 14..17, tile 19 gets
	 * 35..39, and any id not listed gets 0; every value fits in a byte.
	 */
	void CreateBackgrounds()
	{
		for (int y=0; y<MapHeight; y++)
		{
			for (int x=0; x<MapWidth; x++)
			{
				byte c = GetTile(x,y);
				int num = 0;
				if (c==13) num = MyApp.RANDOM.nextInt(4); else
				if (c==18) num = MyApp.RANDOM.nextInt(4)+14; else
				if (c==30) num = MyApp.RANDOM.nextInt(2)+18; else
				if (c==6)  num = MyApp.RANDOM.nextInt(3)+20; else
				if (c==3 || c==4 || c==5 || c==7 || c==15 || c==17 || c==27 || c==28 || c==29) num = MyApp.RANDOM.nextInt(2)+23; else
				if (c==0 || c==1 || c==2 || c==12 || c==14 || c==16 || c==24 || c==25 || c==26) num = MyApp.RANDOM.nextInt(8)+25; else
				if (c==32) num = MyApp.RANDOM.nextInt(2)+33; else
				if (c==19) num = MyApp.RANDOM.nextInt(5)+35;
				SetDamage(x,y,(byte)num);
			}
		}
	}

	
	/**
	 * Fills ProbabilityData for fish types 3 to 7 with a random value whose range depends on both
	 * the tile id and the fish type; any other fish type or unlisted tile id gives 0. Example:
	 * tile 19 with fish type 6 gives nextInt(25)+75, that is 75..99.
	 */
	void CreateFishProbability(int FishType)
	{
		for (int y=0; y<MapHeight; y++)
		{
			for (int x=0; x<MapWidth; x++)
			{
				byte c = GetTile(x,y);
				int prob = 0;
				if (c==13)
				{
					switch(FishType)
					{
						case 3:	prob = 0; break;
						case 4:	prob = MyApp.RANDOM.nextInt(50)+50; break;
						case 5:	prob = MyApp.RANDOM.nextInt(50)+50; break;
						case 6:	prob = 0; break;
						case 7:	prob = MyApp.RANDOM.nextInt(50)+25; break;
					}
				} else
				if (c==18)
				{
					switch(FishType)
					{
						case 3:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 4:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 5:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 6:	prob = MyApp.RANDOM.nextInt(25)+25; break;
						case 7:	prob = MyApp.RANDOM.nextInt(25)+75; break;
					}
				} else
				if (c==19)
				{
					switch(FishType)
					{
						case 3:	prob = MyApp.RANDOM.nextInt(25)+0; break;
						case 4:	prob = MyApp.RANDOM.nextInt(25)+25; break;
						case 5:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 6:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 7:	prob = MyApp.RANDOM.nextInt(25)+75; break;
					}
				} else
				if (c==30)
				{
					switch(FishType)
					{
						case 3:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 4:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 5:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 6:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 7:	prob = MyApp.RANDOM.nextInt(25)+75; break;
					}
				} else
				if (c==32)
				{
					switch(FishType)
					{
						case 3:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 4:	prob = MyApp.RANDOM.nextInt(25)+0; break;
						case 5:	prob = MyApp.RANDOM.nextInt(25)+0; break;
						case 6:	prob = MyApp.RANDOM.nextInt(25)+0; break;
						case 7:	prob = MyApp.RANDOM.nextInt(25)+0; break;
					}
				} else
				if (c==6)
				{
					switch(FishType)
					{
						case 3:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 4:	prob = MyApp.RANDOM.nextInt(25)+0; break;
						case 5:	prob = MyApp.RANDOM.nextInt(25)+0; break;
						case 6:	prob = MyApp.RANDOM.nextInt(25)+0; break;
						case 7:	prob = MyApp.RANDOM.nextInt(25)+0; break;
					}
				} else
				if (c==3 || c==4 || c==5 || c==7 || c==15 || c==17 || c==27 || c==28 || c==29)
				{
					switch(FishType)
					{
						case 3:	prob = MyApp.RANDOM.nextInt(25)+25; break;
						case 4:	prob = MyApp.RANDOM.nextInt(25)+25; break;
						case 5:	prob = MyApp.RANDOM.nextInt(25)+25; break;
						case 6:	prob = MyApp.RANDOM.nextInt(25)+25; break;
						case 7:	prob = MyApp.RANDOM.nextInt(25)+25; break;
					}
				} else 
				if (c==0 || c==1 || c==2 || c==12 || c==14 || c==16 || c==24 || c==25 || c==26)
				{
					switch(FishType)
					{
						case 3:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 4:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 5:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 6:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 7:	prob = MyApp.RANDOM.nextInt(25)+50; break;
					}
				}
				// Values stay within 0..100, so the byte cast never wraps to a negative number.
				if (prob>100) prob = 100;
				SetProbability(x,y,(byte)prob);
			}
		}
	}

	/**
	 * Works like CreateFishProbability with a different table covering fish types 3 to 7 and 12 to
	 * 16. Tile 32 and the two listed groups of ids always start at 0.
	 */
	void SWCreateFishProbability(int FishType)
	{
		for (int y=0; y<MapHeight; y++)
		{
			for (int x=0; x<MapWidth; x++)
			{
				byte c = GetTile(x,y);
				int prob = 0;
				if (c==13)
				{
					switch(FishType)
					{
						case 3:	prob = 0; break;
						case 4: case 5: case 6: case 12:	prob = MyApp.RANDOM.nextInt(50)+50; break;
						case 7: case 13: case 14: case 15: case 16:	prob = 0; break;
					}
				} else
				if (c==18)
				{
					switch(FishType)
					{
						case 3: case 15:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 4: case 5: case 6: case 7: case 12: case 14:	prob = 0; break;
						case 13: case 16:	prob = MyApp.RANDOM.nextInt(50)+50; break;
					}
				} else
				if (c==19)
				{
					switch(FishType)
					{
						case 3: case 4: case 5: case 6: case 12: case 15:	prob = 0; break;
						case 7: case 14:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 13: case 16:	prob = MyApp.RANDOM.nextInt(50)+25; break;
					}
				} else
				if (c==30)
				{
					switch(FishType)
					{
						case 3: case 15:	prob = MyApp.RANDOM.nextInt(25)+50; break;
						case 4: case 5: case 6: case 7: case 12: case 14:	prob = 0; break;
						case 13: case 16:	prob = MyApp.RANDOM.nextInt(50)+50; break;
					}
				} else
				if (c==32)
				{
					prob = 0;
				} else
				if (c==6)
				{
					switch(FishType)
					{
						case 3: case 14: case 15:	prob = MyApp.RANDOM.nextInt(25)+75; break;
						case 4: case 5: case 6: case 7: case 12:	prob = 0; break;
						case 13: case 16:	prob = MyApp.RANDOM.nextInt(50)+25; break;
					}
				} else
				if (c==3 || c==4 || c==5 || c==7 || c==15 || c==17 || c==27 || c==28 || c==29)
				{
					prob = 0;
				} else 
				if (c==0 || c==1 || c==2 || c==12 || c==14 || c==16 || c==24 || c==25 || c==26)
				{
					prob = 0;
				}
				// Any cell left at 0, whether through the table, an unlisted tile or an unlisted
				// fish type, is replaced by nextInt(60), 0..59, and can still end at 0. Example:
				// tile 18 with fish type 4 ends in 0..59, while fish type 13 gives 50..99.
				if (prob==0) prob+=MyApp.RANDOM.nextInt(60);
				if (prob>100) prob = 100;
				SetProbability(x,y,(byte)prob);
			}
		}
	}

	
	/**
	 * RGBA quadruples, one for each colour category from C_WATER to C_BLACK in order, eight in
	 * all. SWColorList differs only for C_GRASS and C_DARKGRASS and is used when WaterSelection is
	 * not 0.
	 */
	int[] ColorList = {0,0,255,255,0,0,128,255,0,128,0,255,0,132,0,255,0,64,0,255,128,128,255,255,0,128,255,255,0,0,0,255};
	int[] SWColorList = {0,0,255,255,0,0,128,255,199,167,128,255,130,100,70,255,0,64,0,255,128,128,255,255,0,128,255,255,0,0,0,255};

	
	
	/**
	 * Colour category for each tile id, indexed by the id itself, so MakeMinimap needs every tile
	 * id to fall within 0..73. Entry 60 is C_DARKGRASS, the value MakeMinimap substitutes for tile
	 * 7 half the time.
	 */
	int[] MapColors = 
	{
			C_WATER,
			C_WATER,
			C_WATER,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_WEED,
			C_GRASS,
			C_WATER,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_WATER,
			C_DEEPWATER,
			C_WATER,
			C_GRASS,
			C_WATER,
			C_GRASS,
			C_WEED,
			C_ROCK,
			C_WATER,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_WATER,
			C_WATER,
			C_WATER,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_ROCK,
			C_WATER,
			C_WATER,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_WATER,
			C_WATER,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_WATER,
			C_WATER,
			C_TREE,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_DARKGRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_GRASS,
			C_BLACK,
	};
	
	
	
	
	/**
	 * Writes one pixel per map cell into the top-left MapWidth x MapHeight corner of a 128x128
	 * texture, coloured through MapColors and the colour list for WaterSelection, then uploads it.
	 * MapData must be loaded first; pixels outside the map area stay 0.
	 */
	void MakeMinimap()
	{
		// The texture is 128x128 RGBA with rows 128 pixels apart, so MapWidth and MapHeight must
		// not exceed 128.
		Minimap = new byte[128*128*4];
		int num = Common.Textures.kTexture_Minimap.ordinal();
		for (int y=0; y<MapHeight; y++)
		{
			for (int x=0; x<MapWidth; x++)
			{
				byte c = MapData[(y*MapWidth)+x];
				int offs = ((y*128)+x)*4 + 0;
				// Tile 7 shows as entry 60 (C_DARKGRASS) in about half its cells and as C_GRASS in
				// the rest, so the result differs from call to call.
				if (c==7 && MyApp.RANDOM.nextInt(100)<50) c = 60;
				// Example: tile 13 maps to C_DEEPWATER (1), so coffs = 4 and the pixel takes list
				// entries 4..7. The (byte) cast keeps the low 8 bits, so 255 is stored as the bit
				// pattern 0xFF.
				int mc = MapColors[c];
				int coffs = mc * 4;
				if(MyApp.WaterSelection==0)
				{
					Minimap[offs+0] = (byte)ColorList[coffs+0];
					Minimap[offs+1] = (byte)ColorList[coffs+1];
					Minimap[offs+2] = (byte)ColorList[coffs+2];
					Minimap[offs+3] = (byte)ColorList[coffs+3];
				}
				else
				{
					Minimap[offs+0] = (byte)SWColorList[coffs+0];
					Minimap[offs+1] = (byte)SWColorList[coffs+1];
					Minimap[offs+2] = (byte)SWColorList[coffs+2];
					Minimap[offs+3] = (byte)SWColorList[coffs+3];
				}
			}
			
		}
		
		
		// GL uploads on Android need a direct buffer, so the array is copied into one and rewound
		// before the upload.
		ByteBuffer buffer = ByteBuffer.allocateDirect(128 * 128 * 4);
		buffer.put(Minimap);
		buffer.position(0);
		MyApp._textures[num].loadfromByteArray(MyApp.Mygl, MyApp.context, buffer, 128, 128);
		// The texture's _maxS and _maxT come from MapScale at the ship's current lake index, so
		// CurrentLake must lie within MapScale's 34 entries.
		MyApp._textures[num]._maxS = MapScale[MyApp.MyShip.CurrentLake];
		MyApp._textures[num]._maxT = MapScale[MyApp.MyShip.CurrentLake];
		MyApp._textures[num]._width = 128;
		MyApp._textures[num]._height = 128;
	}
	
	
	
	/**
	 * Per-lake values indexed by MyApp.MyShip.CurrentLake, read only in MakeMinimap.
	 */
	public float[] MapScale = { 0.5f,0.5f,0.6f,0.6f,0.75f,0.5f,0.5f,0.5f,0.5f,0.5f,0.75f,0.75f,0.5f,0.5f,0.6f,0.75f,0.9f,0.6f,0.5f,0.75f,0.75f,0.75f,0.75f,0.6f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f };
}

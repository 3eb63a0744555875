/*
 * Draws a fish texture bent along its length. A chain of 80 modelview matrices is built, and each
 * link adds a little more rotation than the one before. Two edge points are transformed by every
 * matrix, and neighbouring pairs are joined into two triangles whose texture V runs head to tail.
 * The triangles go into preallocated float arrays and direct buffers that are refilled on every
 * call. The matrix stack and row vectors are static, so all instances share them, and each
 * constructor replaces them.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class DeformedFish
{
	static MatrixStack mModelView;
	static float[] rowVectorIn2;
	static float[] rowVectorIn3;
	
	static int kNumFishPieces = 8;
	/**
	 * 8 times 10 gives 80 pieces along the fish.
	 */
	static int kNumFishPieces2 = kNumFishPieces*10;

	float[][] fish_modelview;
	float[][] fish_p1;
	float[][] fish_p2;
	
	// mem optimization
	float coordinates[];
	float vertices[];
	float colors[];
	
	private FastFloatBuffer vertexBuffer;
	private FastFloatBuffer textureBuffer;
	private FastFloatBuffer colorBuffer;
		
	DeformedFish()
	{
		rowVectorIn2 = new float[4];
		rowVectorIn3 = new float[4];
		
		// Each piece keeps one 4x4 matrix and its two transformed edge points.
		fish_modelview = new float[kNumFishPieces2][16];
		fish_p1 = new float[kNumFishPieces2][4];
		fish_p2 = new float[kNumFishPieces2][4];
		
		
		mModelView = new MatrixStack();
		
		//memory optimization
		coordinates = new float[kNumFishPieces2 * 12 * 4];
		vertices = new float[kNumFishPieces2 * 18 * 4];
		colors = new float[kNumFishPieces2 * 24 * 4];
		
		// Direct buffers sized to the whole arrays; RenderDeformedFish overwrites their contents
		// from position 0 on every call.
		vertexBuffer = new FastFloatBuffer(vertices.length);
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		
		textureBuffer = new FastFloatBuffer(coordinates.length);
		textureBuffer.put(coordinates);
		textureBuffer.position(0);
		
		colorBuffer = new FastFloatBuffer(colors.length);
		colorBuffer.put(colors);
		colorBuffer.position(0);
	}
	
	/**
	 * Renders a fish texture bent along its length by curve
	 * 
	 * @param curve	amount of bending along the fish
	 * @param texture	index of the texture to deform
	 * @param rotation	fish rotation
	 * @param x	fish x on screen	
	 * @param y	fish y on screen
	 * @param scale	relative fish scale
	 * @param direction	horizontal scale, negative to mirror the fish
	 */
	void RenderDeformedFish (float curve, int texture, float rotation, 
								float x, float y, float scale, float direction)
	{
		// Enable blending
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// initialize keyframe transformation matrices
    	mModelView.glLoadIdentity();
    	
    	mModelView.glTranslatef(x, y, 0);
    	mModelView.glScalef(scale, scale, 1.0f);
    	mModelView.glScalef(direction, 1.0f, 1.0f);
    	mModelView.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
    	// The +6 offset, together with the -6.4 step applied at each piece, sets where along local
    	// y the chain begins.
    	mModelView.glTranslatef(0, 6, 0);
    	
    	int i, j;
    	
    	float Sr, Pr;    	
    	// The matrix is not reset inside the loop, so rotations accumulate. With curve 8, Sr =
    	// 0.01*i degrees, and the total bend across the 80 pieces is 0.01 times the sum of 0 to
    	// 79, which is 31.6 degrees.
    	for (i = 0; i < kNumFishPieces2; i++)
    	{
    		Sr = (i * curve / kNumFishPieces2) * 0.1f;
    		Pr = 0;
    		
    		mModelView.glRotatef(Sr, 0, 0, 1);
    		mModelView.glRotatef(Pr, 1, 0, 0);
    		// Sr*5*0.2 equals Sr, so the sideways shift follows the bend. Pr is always 0, which
    		// makes the tilt rotation and the z shift do nothing.
    		mModelView.glTranslatef(Sr * 5 * 0.2f, -6.4f, -Pr * 5 * 0.1f);
    		
    		mModelView.getMatrix(fish_modelview[i],0);
    	}

    	// calculate drawing vertices
    	float width;
    	
		// The half-width, and so the drawn breadth, depends on the water selection: a quarter of
		// the texture width for selection 0, half otherwise.
		if (MyApp.WaterSelection == 0)
		{
			width = MyApp._textures[texture]._width / 4;
		}
		else
			width = MyApp._textures[texture]._width / 2;
		
		
		rowVectorIn2[0] = -width;
		rowVectorIn2[1] = 0;
		rowVectorIn2[2] = 0;
		// w is set to 1 so the matrix translations apply to the edge points.
		rowVectorIn2[3] = 1.0f;
		
		rowVectorIn3[0] = width;
		rowVectorIn3[1] = 0;
		rowVectorIn3[2] = 0;
		rowVectorIn3[3] = 1.0f;
		
		int j2;
		// absolute
		for (i = 0; i < kNumFishPieces2; i++)
		{
			for (j = 0; j < 4; j++)
			{ 
				float accum1 = 0;
				float accum2 = 0;
				
				for (int k = 0; k < 4; k++)
				{				
					// The matrices are column-major, so M[k*4+j] is row j, column k, and the sum
					// over k gives the standard matrix-times-point product.
					j2 = k * 4 + j;
					
					accum1 += rowVectorIn2[k] * fish_modelview[i][j2];
					accum2 += rowVectorIn3[k] * fish_modelview[i][j2];
				}
				
				this.fish_p1[i][j] = accum1;
				this.fish_p2[i][j] = accum2;
			}
		}
		
		
		// convert verts to triangles
		int basecoordinate = 0;
		int basevertex = 0;
		int ip;
		
		float u, v, v2, u2;
		int numtiles = 0;
		
		float i1, i2;
		
		Texture2D FishTexture = MyApp._textures[texture];		
		
		// 70 strips join piece i to piece i+1, so pieces 0 to 70 take part in the drawing.
		for (i = 0; i < ((kNumFishPieces - 1) * 10); i++)
		{
			ip = i + 1;
			
			float x1 = this.fish_p1[i][0];
			float y1 = fish_p1[i][1];
			float x2 = fish_p2[i][0];
			float y2 = fish_p2[i][1];
			float x3 = fish_p1[ip][0];
			float y3 = fish_p1[ip][1];
			float x4 = fish_p2[ip][0];
			float y4 = fish_p2[ip][1];
			
			// For example, i = 35 gives i1 = 0.5, so this strip starts halfway down the texture in
			// T.
			i1 = i / (float)((kNumFishPieces - 1) * 10);
			i2 = (i+1) / (float)((kNumFishPieces - 1) * 10);
			
			u = 0; 
			u2 = FishTexture._maxS;
			v = i1 * FishTexture._maxT;
    		v2 = i2 * FishTexture._maxT;
			
    		// Triangle order is (left i, right i, left i+1) then (right i, left i+1, right i+1),
    		// matching the vertex order below.
    		coordinates[basecoordinate++] = u;
    		coordinates[basecoordinate++] = v;
    		coordinates[basecoordinate++] = u2;
    		coordinates[basecoordinate++] = v;
    		coordinates[basecoordinate++] = u;
    		coordinates[basecoordinate++] = v2;
    		
    		coordinates[basecoordinate++] = u2;
    		coordinates[basecoordinate++] = v;
    		coordinates[basecoordinate++] = u;
    		coordinates[basecoordinate++] = v2;
    		coordinates[basecoordinate++] = u2;
    		coordinates[basecoordinate++] = v2;
    		
			// z components are left untouched
			vertices[basevertex++] = x1;
			vertices[basevertex++] = y1;
			// Skipping z leaves it at the zero the array got when it was allocated, since nothing
			// else writes it.
			basevertex++;
			vertices[basevertex++] = x2;
			vertices[basevertex++] = y2;
			basevertex++;
			vertices[basevertex++] = x3;
			vertices[basevertex++] = y3;
			basevertex++;
			
			vertices[basevertex++] = x2;
			vertices[basevertex++] = y2;
			basevertex++;
			vertices[basevertex++] = x3;
			vertices[basevertex++] = y3;
			basevertex++;
			vertices[basevertex++] = x4;
			vertices[basevertex++] = y4;
			basevertex++;
			
			numtiles++;
		}
		
		// need to buffer texture coordinates here
		textureBuffer.position(0);
		textureBuffer.put(coordinates);
		// Rewinding after the copy makes the GL pointer read from the first float.
		textureBuffer.position(0);
		
		vertexBuffer.position(0);
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		
		
		// draw the fish
		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, FishTexture._name[0]);
    	
		MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, 
    			GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
    	MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, 
    			GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		
		MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
		MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		
		MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer.mByteBuffer);
		MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBuffer.mByteBuffer);
		// Six vertices per strip, so 70 strips draw 420 vertices.
		MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLES, 0, numtiles * 6);
		
		MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}

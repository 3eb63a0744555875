/*
 * Models a fishing rod as a chain of 35 short pieces and draws it as one textured strip.
 * ComputeRodPosition stacks a scale, two bend rotations and a step onto the previous piece's
 * transform for each piece. It turns each transform into a centre point and two edge points, and
 * publishes two of the centres into MyApp.RodPosition and RodPosition2. RenderPole reads those
 * edge points to fill the vertex and texture arrays and draw 30 quads, so it must run after
 * ComputeRodPosition. The matrix stack and scratch vectors are static, so every Rod instance
 * shares them and each constructor replaces them.
 */
package com.SelteRa.iFishing4;

import javax.microedition.khronos.opengles.GL10;

public class Rod
{
	Rod()
	{
		rowVectorIn2 = new float[4];
		rowVectorIn3 = new float[4];
		rowVectorInCen = new float[4];

		rod_modelview = new float[kNumRodPieces2][16];
		rod_p1 = new float[kNumRodPieces2][4];
		rod_p2 = new float[kNumRodPieces2][4];
		rod_Cen = new float[kNumRodPieces2][4];

		mModelView = new MatrixStack();

		// RenderPole fills 12 texture floats (6 vertices × 2) and 18 vertex floats (6 × xyz) per
		// segment; the z slots are never written, so they stay zero from allocation.
		coordinates = new float[ 720];
		vertices = new float[1080];
	    vertexBuffer = new FastFloatBuffer(vertices.length);
	    vertexBuffer.put(vertices);
	    vertexBuffer.position(0);	
	    textureBuffer = new FastFloatBuffer(coordinates.length);
	    textureBuffer.put(coordinates);
	    textureBuffer.position(0);
	}
	
	static int kNumRodPieces = 7;
	/**
	 * 35 pieces get a transform, but only 30 segments are drawn; 30 is also the index of the piece
	 * whose centre becomes RodPosition.
	 */
	static int kNumRodPieces2 = kNumRodPieces * 5;
	static int kNumRodPieces3 = (kNumRodPieces - 1) * 5;

	float[][] rod_modelview;
	float[][] rod_p1;
	float[][] rod_p2;
	float[][] rod_Cen;

	float[] coordinates;
	float[] vertices  ;
	private FastFloatBuffer textureBuffer;
	private FastFloatBuffer vertexBuffer;

	static MatrixStack mModelView;
	static float[] rowVectorIn2;
	static float[] rowVectorIn3;
	static float[] rowVectorInCen;
	
	void ComputeRodPosition()
	{
		mModelView.glLoadIdentity();

		float startx = 160;
		float starty = -30;

		mModelView.glTranslatef(startx, starty, 0);

		mModelView.glRotatef(MyApp.RodSideAngle, 0.0f, 0.0f, 1.0f);
		mModelView.glRotatef(MyApp.RodUpAngle * 73.0f, 1.0f, 0.0f, 0.0f);
		mModelView.glScalef(6.0f, 2.4f, 1.0f);

		float aspy = 5.8f;
		float aspz = -5.0f;

		// Each piece builds on the previous one's transform, so the bend accumulates towards the tip
		for (int order = 0; order < kNumRodPieces2; order++)
		{
			// The bend grows along the rod: order 0 gets none, and order 34 gets 34/35 × 0.1 of
			// the rotation.
			float sideBend = (MyApp.SideRotation * order / kNumRodPieces2) * 0.1f;
			float pullBend = (MyApp.PullRotation * order / kNumRodPieces2) * 0.1f;

			// Scaling x by 0.96 on every step tapers the rod: piece 0 is stored at 0.96 of the
			// base width, and piece 34 at 0.96^35 ≈ 0.24.
			mModelView.glScalef(0.96f, 1.0f, 1.0f);
			mModelView.glRotatef(sideBend, 0, 0, 1);
			mModelView.glRotatef(pullBend, 1, 0, 0);
			mModelView.glTranslatef(0.25f * sideBend * 0.1f, aspy, aspz * pullBend * 0.1f);

			mModelView.getMatrix(rod_modelview[order], 0);
		}

		rowVectorInCen[0] = 0;
	    rowVectorInCen[1] = 0;
	    rowVectorInCen[2] = 0;
	    rowVectorInCen[3] = 1;

	    // Left and right edge points of a rod piece in object space
	    rowVectorIn2[0] = -7;
	    rowVectorIn2[1] = 0;
	    rowVectorIn2[2] = 0;
	    rowVectorIn2[3] = 1;

	    rowVectorIn3[0] = 7;
	    rowVectorIn3[1] = 0;
	    rowVectorIn3[2] = 0;
	    rowVectorIn3[3] = 1;

		for (int r = 0; r < kNumRodPieces2; r++)
		{
		    for (int c = 0; c < 4; c++)
		    {
				float p1 = 0;
				float p2 = 0;
				float cen = 0;
				int index;

		        // Reads the 16 floats at index j*4+c; with w = 1 the centre reduces to elements
		        // 12+c, the translation, and each edge point is that minus or plus 7 times
		        // elements 0..3, so the edges lie 7 units either side along the piece's local x
		        // axis.
		        for (int j = 0; j < 4; j++)
		        {
		            index = (j * 4) + c;
		            cen += (rowVectorInCen[j] * rod_modelview[r][index]);
		            p1 += (rowVectorIn2[j] * rod_modelview[r][index]);
		            p2 += (rowVectorIn3[j] * rod_modelview[r][index]);
		        }
		        rod_Cen[r][c] = cen;
		        rod_p1[r][c] = p1;
		        rod_p2[r][c] = p2;
		    }
		}
		// Piece 30 is the far end of the last drawn segment, so RodPosition sits at the drawn tip,
		// while piece 10 lies a third of the way along.
		MyApp.RodPosition[0] = rod_Cen[kNumRodPieces3][0];
		MyApp.RodPosition[1] = rod_Cen[kNumRodPieces3][1];
		MyApp.RodPosition[2] = rod_Cen[kNumRodPieces3][2];

		MyApp.RodPosition2[0] = rod_Cen[10][0];
		MyApp.RodPosition2[1] = rod_Cen[10][1];
		MyApp.RodPosition2[2] = rod_Cen[10][2];
	}
	
	void RenderPole()
	{
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		int basecoordinate = 0;
		int basevertex = 0;
		int numtiles = 0;
		Texture2D RodTexture = MyApp._textures[Common.Textures.kTexture_Rod.ordinal()];

		for (int i = 0; i < kNumRodPieces3; i++)
		{
			// T advances 10/35 per segment from an offset of 4 pieces: segment 0 spans 1.14 to
			// 1.43 of _maxT, and the GL_REPEAT wrap set below lets the range run past one texture
			// height.
			float rot1 = 10.0f * (i + 4) / kNumRodPieces2;
			float rot2 = 10.0f * (i + 5) / kNumRodPieces2;

			int ip = i + 1;
			
			float x1 = rod_p1[i][0];
			float y1 = rod_p1[i][1];
			float x2 = rod_p2[i][0];
			float y2 = rod_p2[i][1];
			float x3 = rod_p1[ip][0];
			float y3 = rod_p1[ip][1];
			float x4 = rod_p2[ip][0];
			float y4 = rod_p2[ip][1];

			float minX = 0.0f;
			float maxX = RodTexture._maxS;
			float minT = RodTexture._maxT * rot1;
			float maxT = RodTexture._maxT * rot2;

			// Texture corners follow the vertex order below: rod_p1 maps to minX, rod_p2 to maxX,
			// piece i to minT and piece i+1 to maxT.
			coordinates[basecoordinate + 0] = minX;
			coordinates[basecoordinate + 1] = minT;
			coordinates[basecoordinate + 2] = maxX;
			coordinates[basecoordinate + 3] = minT;
			coordinates[basecoordinate + 4] = minX;
			coordinates[basecoordinate + 5] = maxT;
			coordinates[basecoordinate + 6] = maxX;
			coordinates[basecoordinate + 7] = minT;
			coordinates[basecoordinate + 8] = minX;
			coordinates[basecoordinate + 9] = maxT;
			coordinates[basecoordinate + 10] = maxX;
			coordinates[basecoordinate + 11] = maxT;
			basecoordinate += 12;

			// tri 1
			vertices[basevertex + 0] = x1;
			vertices[basevertex + 1] = y1;
			vertices[basevertex + 3] = x2;
			vertices[basevertex + 4] = y2;
			vertices[basevertex + 6] = x3;
			vertices[basevertex + 7] = y3;

			// triangle 2
			vertices[basevertex + 9] = x2;
			vertices[basevertex + 10] = y2;
			vertices[basevertex + 12] = x3;
			vertices[basevertex + 13] = y3;
			vertices[basevertex + 15] = x4;
			vertices[basevertex + 16] = y4;
			basevertex += 18;
			
			numtiles += 1;
		}
        // Rewinding before and after put writes from the start and leaves each buffer at position
        // 0 for the pointer calls.
        textureBuffer.position(0);
        textureBuffer.put(coordinates);
        textureBuffer.position(0);

        vertexBuffer.position(0);
        vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		MyApp.Mygl.glBindTexture(GL10.GL_TEXTURE_2D, RodTexture._name[0]);
        MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        MyApp.Mygl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        // Blending stays enabled and depth testing stays disabled after this method returns.
        MyApp.Mygl.glDisable(GL10.GL_DEPTH_TEST);
        MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);

        MyApp.Mygl.glVertexPointer (3, GL10.GL_FLOAT, 0, vertexBuffer.mByteBuffer);	// size, type, stride, pointer
        MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer.mByteBuffer);

        MyApp.Mygl.glDrawArrays(GL10.GL_TRIANGLES, 0, numtiles * 6);
         
        MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}

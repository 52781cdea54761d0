/*
 * Stand-in for the OS/2 library rwstest behind net.ralretix.jwps.service.RWSTest, which asks the
 * Workplace Shell for the folder of an object. Not OS/2: it uses the stand-in's object table
 * (objects.c), as the jwp stand-in does.
 */
#include "objects.h"
#include "net_ralretix_jwps_service_RWSTest.h"

#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_service_RWSTest_getFolder
  (JNIEnv *env, jobject self, jstring jname)
{
  char *name = jwp_str(env, jname);
  jwp_obj *o = obj_lookup(env, name), *folder = NULL;
  int parent = o ? obj_parent(o) : 0;

  if (o != NULL && (parent == 0 || (folder = obj_get(env, parent)) == NULL))
    jwp_throw(env, "Error: >>%s<< is in no folder", name);
  free(name);
  return folder ? (*env)->NewStringUTF(env, folder->path) : NULL;
}

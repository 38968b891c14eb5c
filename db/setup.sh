#!/usr/bin/env bash
# Installs MariaDB when it is missing, starts it, creates the database and the user eagle
# (password eagle) on this machine, and loads src/main/resources/schema.sql anew.
set -e
cd "$(dirname "$0")/.."
if [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS eagle CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'eagle'@'localhost' IDENTIFIED BY 'eagle';
CREATE USER IF NOT EXISTS 'eagle'@'127.0.0.1' IDENTIFIED BY 'eagle';
GRANT ALL PRIVILEGES ON eagle.* TO 'eagle'@'localhost';
GRANT ALL PRIVILEGES ON eagle.* TO 'eagle'@'127.0.0.1';
SQL
mariadb eagle < src/main/resources/schema.sql
